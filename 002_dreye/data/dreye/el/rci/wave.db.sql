CREATE TABLE tb_allword (word TEXT, SampleRate INTEGER, SamplesPerFrame INTEGER, numFrames INTEGER, frameGains TEXT);
INSERT INTO tb_allword VALUES ('apple', 8000, 160, 10, '1,2,3,4,5,5,4,3,2,1');
INSERT INTO tb_allword VALUES ('book', 8000, 160, 8, '2,4,6,8,8,6,4,2');
