-- The grammar database (/dreye/el/grammar/grammar_cn.dat): items of the catalogue with their
-- descriptions, questions by level, and the statistics the app keeps (all 0 at the start).
-- total is the number of questions under a row: Gram by the code prefix of its catalog level,
-- GramCatalogLevel by code1 and level, GramLevel by level.
CREATE TABLE Gram (code1 TEXT, code2 TEXT, code3 TEXT, catalog INTEGER, name TEXT, desc TEXT, rc1 INTEGER, wc1 INTEGER, rc2 INTEGER, wc2 INTEGER, total INTEGER);
CREATE TABLE GramCatalogLevel (code1 TEXT, level INTEGER, name TEXT, rc1 INTEGER, wc1 INTEGER, rc2 INTEGER, wc2 INTEGER, total INTEGER);
CREATE TABLE GramLevel (level INTEGER, rc1 INTEGER, wc1 INTEGER, rc2 INTEGER, wc2 INTEGER, total INTEGER);
CREATE TABLE GramQues (ques_id INTEGER, level INTEGER, ex TEXT, trans TEXT, notes TEXT, note TEXT, item1 TEXT, item2 TEXT, item3 TEXT, item4 TEXT, recent INTEGER);
CREATE TABLE GramQuesEx (ques_id INTEGER, code1 TEXT, code2 TEXT, code3 TEXT, recent INTEGER);
CREATE TABLE GramQuesGr (ques_id INTEGER, code1 TEXT, level INTEGER, recent INTEGER);
INSERT INTO Gram VALUES ('01', '0100', '010000', 1, '时态', '*一般现在时，见 <a href="010100">一般现在时</a>。*一般过去时，见 <a href="010200">一般过去时</a>。', 0, 0, 0, 0, 16);
INSERT INTO Gram VALUES ('01', '0101', '010100', 2, '一般现在时', '*表示经常发生的动作或现在的状态。#1
She goes to school every day.#2
The sun rises in the east.*主语是第三人称单数时，动词加 -s 或 -es。#1
He reads the paper every morning.
【过去发生的动作用 <a href="010200">一般过去时</a>。】', 0, 0, 0, 0, 7);
INSERT INTO Gram VALUES ('01', '0102', '010200', 2, '一般过去时', '*表示过去某个时间发生的动作或存在的状态。#1
We visited Beijing last year.*规则动词加 -ed，不规则动词见 <a href="010201">不规则动词</a>。#1
He watched TV yesterday evening.', 0, 0, 0, 0, 9);
INSERT INTO Gram VALUES ('01', '0102', '010201', 3, '不规则动词', '*不规则动词的过去式要逐个记住。#1
see - saw#2
go - went#3
write - wrote
【规则动词见 <a href="010200">一般过去时</a>。】', 0, 0, 0, 0, 4);
INSERT INTO Gram VALUES ('02', '0200', '020000', 1, '冠词', '*不定冠词 a 和 an，见 <a href="020100">不定冠词</a>。*定冠词 the，见 <a href="020200">定冠词</a>。*不用冠词的情况，见 <a href="020300">零冠词</a>。', 0, 0, 0, 0, 16);
INSERT INTO Gram VALUES ('02', '0201', '020100', 2, '不定冠词', '*用在单数可数名词前，表示“一个”。#1
I have an apple.*a 用在辅音音素前，an 用在元音音素前。#1
a book, an hour#2
a useful book, an honest girl', 0, 0, 0, 0, 8);
INSERT INTO Gram VALUES ('02', '0202', '020200', 2, '定冠词', '*表示特指或上文提到过的人和物。#1
Please close the door.*用在独一无二的事物前。#1
The moon goes round the earth.
【乐器前用 the，球类前不用，见 <a href="020300">零冠词</a>。】', 0, 0, 0, 0, 8);
INSERT INTO Gram VALUES ('02', '0203', '020300', 2, '零冠词', '*球类、三餐、学科前不用冠词。#1
They play football on Sundays.#2
We have lunch at twelve.', 0, 0, 0, 0, 0);
INSERT INTO Gram VALUES ('03', '0300', '030000', 1, '代词', '*代替名词的词，如 I、you、he、she、it。#1
She is my sister.', 0, 0, 0, 0, 2);
INSERT INTO GramCatalogLevel VALUES ('01', 1, '时态', 0, 0, 0, 0, 10);
INSERT INTO GramCatalogLevel VALUES ('01', 2, '时态', 0, 0, 0, 0, 2);
INSERT INTO GramCatalogLevel VALUES ('01', 3, '时态', 0, 0, 0, 0, 1);
INSERT INTO GramCatalogLevel VALUES ('01', 4, '时态', 0, 0, 0, 0, 1);
INSERT INTO GramCatalogLevel VALUES ('01', 5, '时态', 0, 0, 0, 0, 1);
INSERT INTO GramCatalogLevel VALUES ('01', 6, '时态', 0, 0, 0, 0, 1);
INSERT INTO GramCatalogLevel VALUES ('02', 1, '冠词', 0, 0, 0, 0, 10);
INSERT INTO GramCatalogLevel VALUES ('02', 2, '冠词', 0, 0, 0, 0, 2);
INSERT INTO GramCatalogLevel VALUES ('02', 3, '冠词', 0, 0, 0, 0, 1);
INSERT INTO GramCatalogLevel VALUES ('02', 4, '冠词', 0, 0, 0, 0, 1);
INSERT INTO GramCatalogLevel VALUES ('02', 5, '冠词', 0, 0, 0, 0, 1);
INSERT INTO GramCatalogLevel VALUES ('02', 6, '冠词', 0, 0, 0, 0, 1);
INSERT INTO GramCatalogLevel VALUES ('03', 1, '代词', 0, 0, 0, 0, 2);
INSERT INTO GramLevel VALUES (1, 0, 0, 0, 0, 22);
INSERT INTO GramLevel VALUES (2, 0, 0, 0, 0, 4);
INSERT INTO GramLevel VALUES (3, 0, 0, 0, 0, 2);
INSERT INTO GramLevel VALUES (4, 0, 0, 0, 0, 2);
INSERT INTO GramLevel VALUES (5, 0, 0, 0, 0, 2);
INSERT INTO GramLevel VALUES (6, 0, 0, 0, 0, 2);
INSERT INTO GramQues VALUES (1, 1, 'She [goes] to school every day.', '她每天去上学。', '一般现在时', '主语是第三人称单数，动词加 -es。', 'goes', 'go', 'going', 'went', 0);
INSERT INTO GramQuesEx VALUES (1, '01', '0101', '010100', 0);
INSERT INTO GramQuesGr VALUES (1, '01', 1, 0);
INSERT INTO GramQues VALUES (2, 1, 'The sun [rises] in the east.', '太阳从东方升起。', '一般现在时', '客观事实用一般现在时。', 'rises', 'rise', 'rose', 'rising', 0);
INSERT INTO GramQuesEx VALUES (2, '01', '0101', '010100', 0);
INSERT INTO GramQuesGr VALUES (2, '01', 1, 0);
INSERT INTO GramQues VALUES (3, 1, 'They [play] football on Sundays.', '他们星期天踢足球。', '一般现在时', '主语是复数，动词用原形。', 'play', 'plays', 'played', 'playing', 0);
INSERT INTO GramQuesEx VALUES (3, '01', '0101', '010100', 0);
INSERT INTO GramQuesGr VALUES (3, '01', 1, 0);
INSERT INTO GramQues VALUES (4, 1, 'Water [boils] at 100 degrees.', '水在一百度沸腾。', '一般现在时', '', 'boils', 'boil', 'boiled', '', 0);
INSERT INTO GramQuesEx VALUES (4, '01', '0101', '010100', 0);
INSERT INTO GramQuesGr VALUES (4, '01', 1, 0);
INSERT INTO GramQues VALUES (5, 1, 'My father [reads] the paper every morning.', '我父亲每天早上看报。', '一般现在时', 'every morning 表示经常性的动作。', 'reads', 'read', 'reading', '', 0);
INSERT INTO GramQuesEx VALUES (5, '01', '0101', '010100', 0);
INSERT INTO GramQuesGr VALUES (5, '01', 1, 0);
INSERT INTO GramQues VALUES (6, 1, 'We [visited] Beijing last year.', '我们去年去了北京。', '一般过去时', 'last year 表示过去的时间。', 'visited', 'visit', 'visits', 'visiting', 0);
INSERT INTO GramQuesEx VALUES (6, '01', '0102', '010200', 0);
INSERT INTO GramQuesGr VALUES (6, '01', 1, 0);
INSERT INTO GramQues VALUES (7, 1, 'He [watched] TV yesterday evening.', '他昨晚看了电视。', '一般过去时', '', 'watched', 'watches', 'watch', '', 0);
INSERT INTO GramQuesEx VALUES (7, '01', '0102', '010200', 0);
INSERT INTO GramQuesGr VALUES (7, '01', 1, 0);
INSERT INTO GramQues VALUES (8, 1, 'She [lived] in London in 2010.', '她二〇一〇年住在伦敦。', '一般过去时', 'in 2010 是过去的时间。', 'lived', 'lives', 'live', '', 0);
INSERT INTO GramQuesEx VALUES (8, '01', '0102', '010200', 0);
INSERT INTO GramQuesGr VALUES (8, '01', 1, 0);
INSERT INTO GramQues VALUES (9, 1, 'I [saw] a film last night.', '我昨晚看了一部电影。', '不规则动词', 'see 的过去式是 saw。', 'saw', 'see', 'seen', 'sees', 0);
INSERT INTO GramQuesEx VALUES (9, '01', '0102', '010201', 0);
INSERT INTO GramQuesGr VALUES (9, '01', 1, 0);
INSERT INTO GramQues VALUES (10, 1, 'They [went] home at five.', '他们五点回家了。', '不规则动词', 'go 的过去式是 went。', 'went', 'go', 'gone', 'goes', 0);
INSERT INTO GramQuesEx VALUES (10, '01', '0102', '010201', 0);
INSERT INTO GramQuesGr VALUES (10, '01', 1, 0);
INSERT INTO GramQues VALUES (11, 1, 'I have [an] apple.', '我有一个苹果。', '不定冠词', 'apple 以元音音素开头，用 an。', 'an', 'a', 'the', '', 0);
INSERT INTO GramQuesEx VALUES (11, '02', '0201', '020100', 0);
INSERT INTO GramQuesGr VALUES (11, '02', 1, 0);
INSERT INTO GramQues VALUES (12, 1, 'She is [a] teacher.', '她是一名教师。', '不定冠词', '表示职业用 a 或 an。', 'a', 'an', 'the', '', 0);
INSERT INTO GramQuesEx VALUES (12, '02', '0201', '020100', 0);
INSERT INTO GramQuesGr VALUES (12, '02', 1, 0);
INSERT INTO GramQues VALUES (13, 1, 'He waited for [an] hour.', '他等了一个小时。', '不定冠词', 'hour 的 h 不发音，用 an。', 'an', 'a', 'the', '', 0);
INSERT INTO GramQuesEx VALUES (13, '02', '0201', '020100', 0);
INSERT INTO GramQuesGr VALUES (13, '02', 1, 0);
INSERT INTO GramQues VALUES (14, 1, 'It is [a] useful book.', '这是一本有用的书。', '不定冠词', 'useful 以辅音音素开头，用 a。', 'a', 'an', 'the', '', 0);
INSERT INTO GramQuesEx VALUES (14, '02', '0201', '020100', 0);
INSERT INTO GramQuesGr VALUES (14, '02', 1, 0);
INSERT INTO GramQues VALUES (15, 1, 'There is [a] cat in the garden.', '花园里有一只猫。', '不定冠词', '', 'a', 'an', 'the', '', 0);
INSERT INTO GramQuesEx VALUES (15, '02', '0201', '020100', 0);
INSERT INTO GramQuesGr VALUES (15, '02', 1, 0);
INSERT INTO GramQues VALUES (16, 1, '[The] moon goes round the earth.', '月亮绕着地球转。', '定冠词', '独一无二的事物前用 the。', 'The', 'A', 'An', '', 0);
INSERT INTO GramQuesEx VALUES (16, '02', '0202', '020200', 0);
INSERT INTO GramQuesGr VALUES (16, '02', 1, 0);
INSERT INTO GramQues VALUES (17, 1, 'Please close [the] door.', '请关上门。', '定冠词', '说话双方都知道的事物用 the。', 'the', 'a', 'an', '', 0);
INSERT INTO GramQuesEx VALUES (17, '02', '0202', '020200', 0);
INSERT INTO GramQuesGr VALUES (17, '02', 1, 0);
INSERT INTO GramQues VALUES (18, 1, 'She plays [the] piano.', '她弹钢琴。', '定冠词', '乐器前用 the。', 'the', 'a', 'an', '', 0);
INSERT INTO GramQuesEx VALUES (18, '02', '0202', '020200', 0);
INSERT INTO GramQuesGr VALUES (18, '02', 1, 0);
INSERT INTO GramQues VALUES (19, 1, 'I bought a book. [The] book is very good.', '我买了一本书。这本书很好。', '定冠词', '上文提到过的事物用 the。', 'The', 'A', 'An', '', 0);
INSERT INTO GramQuesEx VALUES (19, '02', '0202', '020200', 0);
INSERT INTO GramQuesGr VALUES (19, '02', 1, 0);
INSERT INTO GramQues VALUES (20, 1, 'He is [the] tallest boy in our class.', '他是我们班最高的男孩。', '定冠词', '形容词最高级前用 the。', 'the', 'a', 'an', '', 0);
INSERT INTO GramQuesEx VALUES (20, '02', '0202', '020200', 0);
INSERT INTO GramQuesGr VALUES (20, '02', 1, 0);
INSERT INTO GramQues VALUES (21, 2, 'He [does] not like coffee.', '他不喜欢咖啡。', '一般现在时', '第三人称单数的否定用 does not。', 'does', 'do', 'did', '', 0);
INSERT INTO GramQuesEx VALUES (21, '01', '0101', '010100', 0);
INSERT INTO GramQuesGr VALUES (21, '01', 2, 0);
INSERT INTO GramQues VALUES (22, 2, 'She [wrote] a letter to her friend.', '她给朋友写了一封信。', '不规则动词', 'write 的过去式是 wrote。', 'wrote', 'write', 'written', 'writes', 0);
INSERT INTO GramQuesEx VALUES (22, '01', '0102', '010201', 0);
INSERT INTO GramQuesGr VALUES (22, '01', 2, 0);
INSERT INTO GramQues VALUES (23, 2, '[An] elephant is bigger than a horse.', '大象比马大。', '不定冠词', 'elephant 以元音音素开头。', 'An', 'A', 'The', '', 0);
INSERT INTO GramQuesEx VALUES (23, '02', '0201', '020100', 0);
INSERT INTO GramQuesGr VALUES (23, '02', 2, 0);
INSERT INTO GramQues VALUES (24, 2, '[The] Yellow River is very long.', '黄河很长。', '定冠词', '江河名称前用 the。', 'The', 'A', 'An', '', 0);
INSERT INTO GramQuesEx VALUES (24, '02', '0202', '020200', 0);
INSERT INTO GramQuesGr VALUES (24, '02', 2, 0);
INSERT INTO GramQues VALUES (25, 3, 'Did you [finish] your homework?', '你做完作业了吗？', '一般过去时', 'did 后面用动词原形。', 'finish', 'finished', 'finishes', '', 0);
INSERT INTO GramQuesEx VALUES (25, '01', '0102', '010200', 0);
INSERT INTO GramQuesGr VALUES (25, '01', 3, 0);
INSERT INTO GramQues VALUES (26, 3, 'We went to [the] cinema.', '我们去看了电影。', '定冠词', '', 'the', 'a', 'an', '', 0);
INSERT INTO GramQuesEx VALUES (26, '02', '0202', '020200', 0);
INSERT INTO GramQuesGr VALUES (26, '02', 3, 0);
INSERT INTO GramQues VALUES (27, 4, 'He [taught] English for ten years.', '他教了十年英语。', '不规则动词', 'teach 的过去式是 taught。', 'taught', 'teached', 'teach', '', 0);
INSERT INTO GramQuesEx VALUES (27, '01', '0102', '010201', 0);
INSERT INTO GramQuesGr VALUES (27, '01', 4, 0);
INSERT INTO GramQues VALUES (28, 4, 'It was [a] unique chance.', '那是一次难得的机会。', '不定冠词', 'unique 以辅音音素 /j/ 开头。', 'a', 'an', 'the', '', 0);
INSERT INTO GramQuesEx VALUES (28, '02', '0201', '020100', 0);
INSERT INTO GramQuesGr VALUES (28, '02', 4, 0);
INSERT INTO GramQues VALUES (29, 5, 'Neither of them [likes] cold weather.', '他们两人都不喜欢冷天。', '一般现在时', 'neither of 作主语，动词用单数。', 'likes', 'like', 'liking', '', 0);
INSERT INTO GramQuesEx VALUES (29, '01', '0101', '010100', 0);
INSERT INTO GramQuesGr VALUES (29, '01', 5, 0);
INSERT INTO GramQues VALUES (30, 5, '[The] rich should help the poor.', '富人应当帮助穷人。', '定冠词', 'the 加形容词表示一类人。', 'The', 'A', 'An', '', 0);
INSERT INTO GramQuesEx VALUES (30, '02', '0202', '020200', 0);
INSERT INTO GramQuesGr VALUES (30, '02', 5, 0);
INSERT INTO GramQues VALUES (31, 6, 'I [thought] you had left.', '我以为你已经走了。', '一般过去时', 'think 的过去式是 thought。', 'thought', 'think', 'thinks', '', 0);
INSERT INTO GramQuesEx VALUES (31, '01', '0102', '010200', 0);
INSERT INTO GramQuesGr VALUES (31, '01', 6, 0);
INSERT INTO GramQues VALUES (32, 6, 'She is [an] honest girl.', '她是个诚实的女孩。', '不定冠词', 'honest 的 h 不发音，用 an。', 'an', 'a', 'the', '', 0);
INSERT INTO GramQuesEx VALUES (32, '02', '0201', '020100', 0);
INSERT INTO GramQuesGr VALUES (32, '02', 6, 0);
INSERT INTO GramQues VALUES (33, 1, '[He] is my brother.', '他是我的哥哥。', '代词', '男性用 he。', 'He', 'She', 'It', 'They', 0);
INSERT INTO GramQuesEx VALUES (33, '03', '0300', '030000', 0);
INSERT INTO GramQuesGr VALUES (33, '03', 1, 0);
INSERT INTO GramQues VALUES (34, 1, 'This book is [mine].', '这本书是我的。', '代词', '名词性物主代词 mine。', 'mine', 'my', 'me', 'I', 0);
INSERT INTO GramQuesEx VALUES (34, '03', '0300', '030000', 0);
INSERT INTO GramQuesGr VALUES (34, '03', 1, 0);
