CREATE TABLE dayword (id INTEGER, level INTEGER, category TEXT, title TEXT, hcount INTEGER, content TEXT,
  ex1 TEXT, answer1 INTEGER, item1_1 TEXT, item2_1 TEXT, item3_1 TEXT, item4_1 TEXT,
  ex2 TEXT, answer2 INTEGER, item1_2 TEXT, item2_2 TEXT, item3_2 TEXT, item4_2 TEXT);
CREATE TABLE wordrange (level INTEGER, start INTEGER, end INTEGER);
INSERT INTO dayword VALUES (1, 1, '社会生活', 'staycation', 1,
  'staycation 由 stay 和 vacation 合成，指不出远门，在家中或家附近度过的假期。
Example: We had a staycation this summer and visited the museums in our own city.',
  'We saved money with a ___ at home this year.', 2, 'carpool', 'staycation', 'potluck', 'rainbow',
  NULL, 0, NULL, NULL, NULL, NULL);
INSERT INTO dayword VALUES (2, 1, '社会生活', 'carpool', 2,
  'carpool 指几位同事或邻居合乘一辆车上下班，轮流开车，分担油钱，也能减少路上的车辆。
Example: Four of us carpool to the office every morning.',
  'Four neighbours ___ to work to share the cost of fuel.', 1, 'carpool', 'staycation', 'melting pot', 'green light',
  'What does carpool save?', 3, 'time at home', 'a holiday', 'the cost of fuel', 'a new car');
INSERT INTO dayword VALUES (3, 2, '五光十色', 'true colors', 1,
  'show one''s true colors 字面意思是露出本来的颜色，比喻一个人显出真面目或真实的性格。
Example: In the hard times he showed his true colors and helped everyone.',
  'When the trouble came, she showed her ___.', 3, 'green light', 'rainbow', 'true colors', '',
  NULL, 0, NULL, NULL, NULL, NULL);
INSERT INTO dayword VALUES (4, 2, '五光十色', 'green light', 2,
  'green light 原指交通信号的绿灯，引申为准许、批准，常用 give somebody the green light。
Example: The manager gave us the green light to start the project.',
  'The boss gave the plan the ___.', 4, 'true colors', 'red tape', 'staycation', 'green light',
  'Which phrase means permission?', 2, 'red card', 'green light', 'black sheep', 'white lie');
INSERT INTO dayword VALUES (5, 9, '社会文化', 'potluck', 1,
  'potluck 指每位客人各带一道菜来分享的聚餐，在美国的社区和教会活动中很常见。
Example: Everyone brought a dish to the potluck on Sunday.',
  'At a ___ dinner every guest brings a dish.', 1, 'potluck', 'carpool', 'staycation', 'true colors',
  NULL, 0, NULL, NULL, NULL, NULL);
INSERT INTO dayword VALUES (6, 9, '社会文化', 'melting pot', 1,
  'melting pot 原指熔炉，比喻多种民族和文化融合在一起的地方，常用来形容纽约这样的城市。
Example: New York is a melting pot of many cultures.',
  'A city where many cultures mix is a ___.', 2, 'green light', 'melting pot', 'potluck', 'carpool',
  NULL, 0, NULL, NULL, NULL, NULL);
INSERT INTO wordrange VALUES (1, 1, 2);
INSERT INTO wordrange VALUES (2, 3, 4);
INSERT INTO wordrange VALUES (9, 5, 6);
