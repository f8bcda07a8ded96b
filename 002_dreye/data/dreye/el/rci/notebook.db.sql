-- Ph is '[', each phonetic letter c as the character U+9DA3 + (c - '@') (GBK 0xFA, c: the code of the
-- phonetic font, as rciWordShowPh and DrePlayTrueVoice read it), then ']'.
CREATE TABLE sr_notebook (ID INTEGER PRIMARY KEY, Name TEXT, wd_count INTEGER, Curdate TEXT, tbname TEXT, Userid INTEGER);
INSERT INTO sr_notebook VALUES (1, '我的生词本', 3, '2010-11-01 08:00:00', 'tb_nb1', 12);
INSERT INTO sr_notebook VALUES (2, '难词本', 10, '2010-11-02 08:00:00', 'tb_nb2', 12);
CREATE TABLE "tb_nb1" (WORD_ID INTEGER PRIMARY KEY AUTOINCREMENT, WORD TEXT, Ph TEXT, Pos TEXT, Ljjy TEXT);
INSERT INTO tb_nb1 (WORD, Ph, Pos, Ljjy) VALUES ('apple', '[鷄鷓鷏]', 'n.","苹果', 'apple 例句');
INSERT INTO tb_nb1 (WORD, Ph, Pos, Ljjy) VALUES ('book', '[鷅鷘鷎]', 'n.","书', 'book 例句');
INSERT INTO tb_nb1 (WORD, Ph, Pos, Ljjy) VALUES ('cat', '[鷎鷄鷗]', 'n.","猫', 'cat 例句');
CREATE TABLE "tb_nb2" (WORD_ID INTEGER PRIMARY KEY AUTOINCREMENT, WORD TEXT, Ph TEXT, Pos TEXT, Ljjy TEXT);
INSERT INTO tb_nb2 (WORD, Ph, Pos, Ljjy) VALUES ('answer', '[鷄鷑鷖鷈鷕]', 'n.","答案","vt.","回答', 'answer 例句');
INSERT INTO tb_nb2 (WORD, Ph, Pos, Ljjy) VALUES ('beautiful', '[鷅鷍鷘鷗鷌鷉鷘鷏]', 'adj.","美丽的', 'beautiful 例句');
INSERT INTO tb_nb2 (WORD, Ph, Pos, Ljjy) VALUES ('careful', '[鷎鷈鷉鷘鷏]', 'adj.","小心的', 'careful 例句');
INSERT INTO tb_nb2 (WORD, Ph, Pos, Ljjy) VALUES ('decide', '[鷇鷌鷖鷄鷌鷇]', 'vt.","决定', 'decide 例句');
INSERT INTO tb_nb2 (WORD, Ph, Pos, Ljjy) VALUES ('example', '[鷌鷊鷝鷄鷐鷓鷏]', 'n.","例子', 'example 例句');
INSERT INTO tb_nb2 (WORD, Ph, Pos, Ljjy) VALUES ('famous', '[鷉鷈鷌鷐鷈鷖]', 'adj.","著名的', 'famous 例句');
INSERT INTO tb_nb2 (WORD, Ph, Pos, Ljjy) VALUES ('garden', '[鷊鷄鷕鷇鷑]', 'n.","花园', 'garden 例句');
INSERT INTO tb_nb2 (WORD, Ph, Pos, Ljjy) VALUES ('history', '[鷋鷌鷖鷗鷈鷕鷌]', 'n.","历史', 'history 例句');
INSERT INTO tb_nb2 (WORD, Ph, Pos, Ljjy) VALUES ('important', '[鷌鷐鷓鷒鷗鷈鷑鷗]', 'adj.","重要的', 'important 例句');
INSERT INTO tb_nb2 (WORD, Ph, Pos, Ljjy) VALUES ('journey', '[鷇鷝鷈鷑鷌]', 'n.","旅行', 'journey 例句');
