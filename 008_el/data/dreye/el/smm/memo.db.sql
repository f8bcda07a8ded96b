CREATE TABLE sr_memo_cate (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, userid INTEGER);
CREATE TABLE sr_memo_detail (id INTEGER PRIMARY KEY AUTOINCREMENT, userid INTEGER, cateid INTEGER,
    name TEXT, detail TEXT, lastedittime TEXT);
INSERT INTO sr_memo_cate (id, name, userid) VALUES (1, '工作', 12), (2, '学习', 12);
INSERT INTO sr_memo_detail (userid, cateid, name, detail, lastedittime) VALUES
    (12, 0, '购物清单' || char(10) || '牛奶、面包、鸡蛋', '牛奶、面包、鸡蛋' || char(10) || '水果', '2010-09-20 18:30:00'),
    (12, 0, '生日' || char(10) || '周六给妈妈买蛋糕', '周六给妈妈买蛋糕', '2010-09-25 09:15:00'),
    (12, 1, '周会' || char(10) || '周一上午九点开会', '周一上午九点开会' || char(10) || '带上周报', '2010-09-21 08:00:00'),
    (12, 1, '月度报告' || char(10) || '周五前交给经理', '周五前交给经理', '2010-09-23 14:45:00'),
    (12, 2, '背单词' || char(10) || '每天背二十个单词', '每天背二十个单词', '2010-09-22 20:00:00'),
    (12, 2, '语法' || char(10) || '复习现在完成时', '复习现在完成时和过去时', '2010-09-24 19:30:00');
