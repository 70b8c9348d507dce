package com.example.leanen;

public final class R {

    public static final class attr {
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2130968576;
        public static final int activity_vertical_margin = 2130968577;
    }

    public static final class drawable {
        public static final int add = 2130837504;
        public static final int adjective = 2130837505;
        public static final int adjectivephrases = 2130837506;
        public static final int animals = 2130837507;
        public static final int backhome = 2130837508;
        public static final int begin_normal = 2130837509;
        public static final int begin_press = 2130837510;
        public static final int bn_bg2 = 2130837511;
        public static final int btn_menu = 2130837512;
        public static final int btn_pressed = 2130837513;
        public static final int del = 2130837514;
        public static final int exsample = 2130837515;
        public static final int homebodyparts = 2130837516;
        public static final int homeclothes = 2130837517;
        public static final int homecolour = 2130837518;
        public static final int homefamily = 2130837519;
        public static final int homefood = 2130837520;
        public static final int homehome = 2130837521;
        public static final int homejob = 2130837522;
        public static final int homenumber = 2130837523;
        public static final int homeshape = 2130837524;
        public static final int homestudy = 2130837525;
        public static final int hometransport = 2130837526;
        public static final int ic_launcher = 2130837527;
        public static final int nature = 2130837528;
        public static final int newword = 2130837529;
        public static final int othernouns = 2130837530;
        public static final int people = 2130837531;
        public static final int place = 2130837532;
        public static final int prepositionphrases = 2130837533;
        public static final int pronplay = 2130837534;
        public static final int setbn = 2130837535;
        public static final int time = 2130837536;
        public static final int verbphrases = 2130837537;
        public static final int verbs = 2130837538;
    }

    public static final class id {
        public static final int addBn = 2131230740;
        public static final int allNumberTv = 2131230723;
        public static final int autoRead = 2131230756;
        public static final int backhomeBn = 2131230739;
        public static final int contact = 2131230757;
        public static final int course_name = 2131230746;
        public static final int curentNumberTv = 2131230722;
        public static final int delBn = 2131230741;
        public static final int fragment_ly = 2131230720;
        public static final int group_name_cn = 2131230750;
        public static final int home_foot_ly = 2131230731;
        public static final int home_list = 2131230733;
        public static final int home_list_view = 2131230734;
        public static final int home_mid_ly = 2131230732;
        public static final int home_top_ly = 2131230730;
        public static final int imageView1 = 2131230724;
        public static final int lastBn = 2131230745;
        public static final int main_childText = 2131230748;
        public static final int main_groupText = 2131230749;
        public static final int nameCn = 2131230752;
        public static final int nameEn = 2131230751;
        public static final int nextBn = 2131230744;
        public static final int pronHide = 2131230754;
        public static final int pronTv = 2131230727;
        public static final int pronplayBn = 2131230742;
        public static final int setBn = 2131230743;
        public static final int test_bn1 = 2131230735;
        public static final int test_tv1 = 2131230736;
        public static final int top_ly_word = 2131230737;
        public static final int tranHide = 2131230755;
        public static final int viewpager = 2131230729;
        public static final int wordHide = 2131230753;
        public static final int wordTxtCnTv = 2131230728;
        public static final int wordTxtTv = 2131230726;
        public static final int word_foot_ly = 2131230738;
        public static final int word_ly = 2131230725;
        public static final int word_number = 2131230747;
        public static final int word_tv = 2131230721;
    }

    public static final class layout {
        public static final int activity_fragment = 2130903040;
        public static final int activity_list_two = 2130903041;
        public static final int activity_main = 2130903042;
        public static final int activity_mid_list = 2130903043;
        public static final int activity_pupil_list = 2130903044;
        public static final int activity_test = 2130903045;
        public static final int activity_view_pager = 2130903046;
        public static final int list_two_item = 2130903047;
        public static final int main_child_item = 2130903048;
        public static final int main_group_item = 2130903049;
        public static final int mid_group_item = 2130903050;
        public static final int pupil_list_item = 2130903051;
    }

    public static final class menu {
        public static final int main = 2131165184;
    }

    public static final class string {
        public static final int action_settings = 2131034113;
        public static final int app_name = 2131034112;
        public static final int hello_world = 2131034114;
        public static final int str_err = 2131034115;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131099648;
        public static final int AppTheme = 2131099649;
    }
}
