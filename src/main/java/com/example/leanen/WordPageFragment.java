/*
 * Displays one word of a pager. The factory stores the word's position as a string argument, and
 * onCreateView parses it and checks Mysql.words for that entry. If getGetState reports it loaded,
 * message 17 is posted at once; otherwise a progress dialog is shown and 18 is posted. The handler
 * answers 18 by starting a background poller, which dismisses the dialog and posts 17 when it
 * ends, and answers 17 by filling the views from the shared list, blanking fields according to the
 * ActivityViewPager flags.
 */
package com.example.leanen;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class WordPageFragment extends Fragment {
    private TextView allNumberTv;
    private Bitmap bitmap;
    private TextView curentNumberTv;
    private ProgressDialog dialog;
    private ImageView imageView;
    /**
     * Zero-based index into Mysql.words, parsed from the "num" argument; the page counter shows it
     * plus one.
     */
    private int mArgument;
    private TextView pronTv;
    private View view;
    private TextView wordTxtCnTv;
    private TextView wordTxtTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The index travels as a string under "num" and is parsed in onCreateView with
     * Integer.parseInt after trim, so it must hold a base-ten integer, e.g. " 3" gives index 3.
     */
    public static WordPageFragment newInstance(String tag_id) {
        WordPageFragment f = new WordPageFragment();
        Bundle args = new Bundle();
        args.putString("num", tag_id);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.activity_fragment, container, false);
        this.imageView = (ImageView) this.view.findViewById(R.id.imageView1);
        this.wordTxtTv = (TextView) this.view.findViewById(R.id.wordTxtTv);
        this.pronTv = (TextView) this.view.findViewById(R.id.pronTv);
        this.wordTxtCnTv = (TextView) this.view.findViewById(R.id.wordTxtCnTv);
        this.curentNumberTv = (TextView) this.view.findViewById(R.id.curentNumberTv);
        this.allNumberTv = (TextView) this.view.findViewById(R.id.allNumberTv);
        Bundle args = getArguments();
        // Without arguments no message is posted, so the inflated views stay unfilled.
        if (args != null) {
            this.mArgument = Integer.parseInt(args.getString("num").trim());
            if (!Mysql.words.get(this.mArgument).getGetState()) {
                // The dialog is created only on this branch and startThread dismisses it, so only
                // this path should lead to message 18.
                this.dialog = new ProgressDialog(getActivity());
                this.dialog.setMessage("正在加载中....");
                this.dialog.show();
                sendMessage(18, "");
            } else {
                sendMessage(17, "");
            }
        }
        return this.view;
    }

    // 17: show the current word; 18: wait for the word to finish loading
    public Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 17) {
                // The word's bitmap becomes the whole page background rather than being set on
                // imageView.
                Drawable drawable = new BitmapDrawable(Mysql.words.get(mArgument).getWordBitmap());
                view.setBackground(drawable);
                if (ActivityViewPager.isWordHide) {
                    wordTxtTv.setText("");
                } else {
                    wordTxtTv.setText(Mysql.words.get(mArgument).getWord());
                }
                if (ActivityViewPager.isPronHide) {
                    pronTv.setText("");
                } else {
                    pronTv.setText("[" + Mysql.SeachPron(Mysql.words.get(mArgument).getWord()) + "]");
                }
                if (ActivityViewPager.isTranHide) {
                    wordTxtCnTv.setText("");
                } else {
                    wordTxtCnTv.setText(Mysql.words.get(mArgument).getTranslation());
                }
                // Example: mArgument 0 with 20 words in the list shows 1 and 20.
                curentNumberTv.setText("" + (mArgument + 1));
                allNumberTv.setText("" + Mysql.words.size());
            }
            if (msg.what == 18) {
                startThread();
            }
        }
    };

    private void sendMessage(int msgWhat, String msgStr) {
        Message msg = new Message();
        msg.what = msgWhat;
        Bundle bundle = new Bundle();
        bundle.clear();
        bundle.putString("msg", msgStr);
        msg.setData(bundle);
        // The handler was built with the Looper of the thread that constructed the fragment, so
        // handleMessage runs there even when this is called from the polling thread.
        this.myHandler.sendMessage(msg);
    }

    // Polls up to ten seconds for the word to be loaded, then shows it
    private void startThread() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // Checks after each one-second sleep, so the wait lasts one to ten seconds;
                    // after ten failed checks message 17 is still sent, showing whatever the entry
                    // holds then.
                    for (int i = 0; i < 10; i++) {
                        sleep(1000L);
                        if (Mysql.words.get(mArgument).getGetState()) {
                            break;
                        }
                    }
                    dialog.dismiss();
                    sendMessage(17, "");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                super.run();
            }
        }.start();
    }
}
