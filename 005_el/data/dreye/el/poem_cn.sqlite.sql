CREATE TABLE tb_poem (poem_id INTEGER PRIMARY KEY, poem_name TEXT, poem_text TEXT,
  poet_id INTEGER, times_id INTEGER, format_id INTEGER, feeling_id INTEGER, place_id INTEGER,
  poem_trans TEXT, poem_analy TEXT, sound TEXT, sing TEXT, id INTEGER, courseunit_id INTEGER,
  pinyin INTEGER, zimu INTEGER,
  learnto TEXT NOT NULL DEFAULT '0000-00-00 00:00:00', learntime INTEGER NOT NULL DEFAULT 0,
  ec_step INTEGER NOT NULL DEFAULT 0, next_review TEXT NOT NULL DEFAULT '0000-00-00 00:00:00');
CREATE TABLE tb_poet (poet_id INTEGER PRIMARY KEY, poet_name TEXT, poet_detail TEXT, bihua INTEGER);
CREATE TABLE tb_times (times_id INTEGER PRIMARY KEY, times_name TEXT);
CREATE TABLE tb_format (format_id INTEGER PRIMARY KEY, format_name TEXT);
CREATE TABLE tb_feeling (feeling_id INTEGER PRIMARY KEY, feeling_name TEXT);
CREATE TABLE tb_place (place_id INTEGER PRIMARY KEY, place_name TEXT);
CREATE TABLE tb_poem_ex (id INTEGER PRIMARY KEY, poem_id INTEGER, type INTEGER, exercise TEXT NOT NULL,
  keyword TEXT NOT NULL DEFAULT '', selection1 TEXT, selection2 TEXT, selection3 TEXT);
CREATE TABLE tb_myexeclog (user_id INTEGER, ex_correct INTEGER, ex_duration INTEGER, ex_from TEXT);
CREATE TABLE tb_mylearnlog (courseunit_id INTEGER, learnto TEXT, completed INTEGER, ec_step INTEGER, next_review TEXT);
INSERT INTO tb_poet VALUES (1, '林远', '林远，字子行，江南人。少好山水，一生隐居山中，多写四时景物。', 8);
INSERT INTO tb_poet VALUES (2, '周望', '周望，字远之，曾游宦四方，诗多写羁旅与乡愁。', 11);
INSERT INTO tb_poet VALUES (3, '陈思', '陈思，字季明，好交游，送别之作最多。', 9);
INSERT INTO tb_times VALUES (1, '盛唐');
INSERT INTO tb_times VALUES (2, '晚唐');
INSERT INTO tb_format VALUES (1, '五言绝句');
INSERT INTO tb_format VALUES (2, '七言绝句');
INSERT INTO tb_feeling VALUES (1, '写景');
INSERT INTO tb_feeling VALUES (2, '思乡');
INSERT INTO tb_feeling VALUES (3, '送别');
INSERT INTO tb_place VALUES (1, '江南');
INSERT INTO tb_place VALUES (2, '山中');
INSERT INTO tb_place VALUES (3, '长亭');
INSERT INTO tb_poem (poem_id, poem_name, poem_text, poet_id, times_id, format_id, feeling_id, place_id,
  poem_trans, poem_analy, sound, sing, pinyin, zimu) VALUES (1, '春溪',
  'chūn xī' || char(10) || '春溪' || char(10) || 'lín yuǎn' || char(10) || '林远' || char(10) ||
  'xī shuǐ rào cūn liú，táo huā yìng xiǎo lóu。' || char(10) || '溪水绕村流，桃花映小楼。' || char(10) ||
  'chén fēng chuī liǔ xù，yàn zi guò shān tóu。' || char(10) || '晨风吹柳絮，燕子过山头。',
  1, 1, 1, 1, 1, '溪水绕着村子流过，桃花映着小楼。清晨的风吹起柳絮，燕子飞过山头。',
  '前两句写静景，后两句写动景，一静一动，写出春天的生气。', '0,700,1400,2200', '0,800,1600,2400', 1, 99);
INSERT INTO tb_poem (poem_id, poem_name, poem_text, poet_id, times_id, format_id, feeling_id, place_id,
  poem_trans, poem_analy, sound, sing, pinyin, zimu, learnto, learntime, ec_step, next_review) VALUES (2, '江夜',
  'jiāng yè' || char(10) || '江夜' || char(10) || 'zhōu wàng' || char(10) || '周望' || char(10) ||
  'gū zhōu bó yuǎn àn，míng yuè zhào hán jiāng。' || char(10) || '孤舟泊远岸，明月照寒江。' || char(10) ||
  'kè zǐ sī xiāng jiǔ，dēng qián yè wèi yāng。' || char(10) || '客子思乡久，灯前夜未央。',
  2, 2, 1, 2, 1, '一只小船停在远处的岸边，明月照着清冷的江水。游子想家已久，灯前长夜未尽。',
  '借江上月夜写游子的乡愁，景中含情。', '0,700,1400,2200', '0,800,1600,2400', 2, 106,
  '2020-01-01 08:00:00', 1, 1, '2020-01-02 08:00:00');
INSERT INTO tb_poem (poem_id, poem_name, poem_text, poet_id, times_id, format_id, feeling_id, place_id,
  poem_trans, poem_analy, sound, sing, pinyin, zimu, learnto, learntime, ec_step, next_review) VALUES (3, '秋山',
  'qiū shān' || char(10) || '秋山' || char(10) || 'lín yuǎn' || char(10) || '林远' || char(10) ||
  'qiū shān hóng yè mǎn，shí jìng bái yún shēn。' || char(10) || '秋山红叶满，石径白云深。' || char(10) ||
  'qiáo gē chuān gǔ qù，guī niǎo rù gāo lín。' || char(10) || '樵歌穿谷去，归鸟入高林。',
  1, 1, 1, 1, 2, '秋天的山上满是红叶，石头小路伸进白云深处。打柴人的歌声穿过山谷，归鸟飞入高高的树林。',
  '以红叶白云写色，以樵歌归鸟写声，山中秋色如在眼前。', '0,700,1400,2200', '', 3, 113,
  '2026-01-01 08:00:00', 2, 2, '2099-01-01 08:00:00');
INSERT INTO tb_poem (poem_id, poem_name, poem_text, poet_id, times_id, format_id, feeling_id, place_id,
  poem_trans, poem_analy, sound, sing, pinyin, zimu) VALUES (4, '送友',
  'sòng yǒu' || char(10) || '送友' || char(10) || 'chén sī' || char(10) || '陈思' || char(10) ||
  'cháng tíng yáng liǔ lǜ rú yān，bǎ jiǔ sòng jūn xiàng yuǎn tiān。' || char(10) || '长亭杨柳绿如烟，把酒送君向远天。' || char(10) ||
  'cǐ qù qiān shān yún wài lù，shū lái wèi wǒ yuè míng qián。' || char(10) || '此去千山云外路，书来慰我月明前。',
  3, 2, 2, 3, 3, '长亭边杨柳绿得像烟，举杯送你去往远方。此去山高路远，望你在月明时寄信来安慰我。',
  '以杨柳写别情，末句盼来信，情意深长。', '0,700,1400,2200', NULL, 4, 115);
INSERT INTO tb_poem_ex VALUES (1, 1, 1, '溪水绕村流，桃花映小楼。', '', '桃花', '杏花', '梨花');
INSERT INTO tb_poem_ex VALUES (2, 3, 1, '秋山红叶满，石径白云深。', '', '红叶', '黄叶', '落叶');
INSERT INTO tb_poem_ex VALUES (3, 2, 2, '客子思乡久，灯前夜未央。', '', '思乡', '还乡', '离乡');
INSERT INTO tb_poem_ex VALUES (4, 4, 2, '此去千山云外路，书来慰我月明前。', '', '千山', '万水', '青山');
INSERT INTO tb_poem_ex VALUES (5, 1, 3, '《春溪》的作者是谁？', '', '林远', '周望', '陈思');
INSERT INTO tb_poem_ex VALUES (6, 4, 3, '《送友》的作者是谁？', '', '陈思', '林远', '周望');
INSERT INTO tb_poem_ex VALUES (7, 2, 4, '“孤舟泊远岸，明月照寒江。”出自哪首诗？', '', '江夜', '春溪', '秋山');
INSERT INTO tb_poem_ex VALUES (8, 3, 4, '“樵歌穿谷去，归鸟入高林。”出自哪首诗？', '', '秋山', '送友', '江夜');
INSERT INTO tb_poem_ex VALUES (9, 3, 5, '樵歌穿谷去，归鸟入高林。', '樵歌', '打柴人唱的歌', '渔人唱的歌', '牧童唱的歌');
INSERT INTO tb_poem_ex VALUES (10, 2, 5, '客子思乡久，灯前夜未央。', '未央', '还没有完', '已经过去', '刚刚开始');
