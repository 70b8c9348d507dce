-- cus.db: the new-words list, empty; sub_index is a words.ID of wordPU.db.
CREATE TABLE words (ID INTEGER PRIMARY KEY AUTOINCREMENT, sub_index INTEGER);
