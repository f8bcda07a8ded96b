#!/usr/bin/env python3
"""Builds the placeholder TrueVoice set in data/sdcard/dreye/TrueVoice/EN/Male/ (run from 002_dreye).

One recording for each letter the read mode spells ("a." to "z.") and for each seed word of the
books and notebooks in data/dreye/el/rci/*.sql, keyed as DrePlayTrueVoice looks them up: the word,
then '#' and the signed GBK byte values of its phonetic. Each recording is a short tone (a plain
WAV placeholder), LZW-coded in the device's format:
  voice.idx  int32 count, int32 unused, then int32 offsets into voice.lst, keys in sorted order
  voice.lst  uint16 key length, key bytes, int32 file number, int32 offset into voice<N>.dat
  voice0.dat at each offset: int32 coded size (a multiple of 4), int32 decoded size, the code
LZW: 9-bit codes at first, 0-255 literals, 256 end, 257 one bit wider; codes from 259 name the
previous string plus the next byte; bits go MSB first into 32-bit words. All integers little-endian.
"""
import glob, io, math, os, sqlite3, struct, wave

SILENT = {'together'}  # left without a recording, so the word shows that it has no sound
OUT = 'data/sdcard/dreye/TrueVoice/EN/Male'


def words():
    db = sqlite3.connect(':memory:')
    for f in sorted(glob.glob('data/dreye/el/rci/*.sql')):
        db.executescript(open(f, encoding='utf-8').read())
    found = {}
    tables = [r[0] for r in db.execute("select name from sqlite_master where type='table'")]
    for t in tables:
        cols = [r[1] for r in db.execute('pragma table_info("%s")' % t)]
        if 'WORD' in cols and 'Ph' in cols:
            for w, ph in db.execute('select WORD, Ph from "%s"' % t):
                found[w.split('@')[0] if w.find('@') > 0 else w] = ph or ''
    return found


def phon(ph):
    """The phonetic's key part: one signed GBK byte per char, a 0xFA byte giving way to the next."""
    if len(ph) < 3:
        return None
    b, i, out = ph.encode('gbk'), 0, ''
    for _ in ph:
        if b[i] == 0xfa:
            i += 1
        out += str(b[i] - 256 if b[i] > 127 else b[i])
        i += 1
    return out


def tone(n):
    buf = io.BytesIO()
    w = wave.open(buf, 'wb')
    w.setnchannels(1), w.setsampwidth(1), w.setframerate(8000)
    f = 300 + 10 * n  # a tone of its own for each key
    w.writeframes(bytes(int(128 + 50 * math.sin(2 * math.pi * f * i / 8000)) for i in range(800)))
    w.close()
    return buf.getvalue()


def lzw(data):
    codes, table, w, bits, nxt = [], {bytes([i]): i for i in range(256)}, b'', 9, 259
    out = []

    def emit(c):
        nonlocal bits
        while c >= (1 << bits):
            out.append((257, bits))
            bits += 1
        out.append((c, bits))
    for c in data:
        wc = w + bytes([c])
        if wc in table:
            w = wc
            continue
        emit(table[w])
        if nxt <= 4095:
            table[wc] = nxt
            nxt += 1
        w = bytes([c])
    emit(table[w])
    emit(256)
    acc = ''.join(format(c, '0%db' % n) for c, n in out)
    acc += '0' * (-len(acc) % 32)
    return b''.join(struct.pack('<I', int(acc[i:i + 32], 2)) for i in range(0, len(acc), 32))


def main():
    keys = {chr(c) + '.': '' for c in range(ord('a'), ord('z') + 1)}
    for w, ph in words().items():
        if w not in SILENT:
            keys[w] = ph
    entries = []
    for k, ph in keys.items():
        p = phon(ph)
        entries.append((k + '#' + p if p else k).encode('latin-1'))
    entries.sort()
    os.makedirs(OUT, exist_ok=True)
    dat, lst, idx = b'', b'', []
    for n, key in enumerate(entries):
        audio = tone(n)
        code = lzw(audio)
        idx.append(len(lst))
        lst += struct.pack('<H', len(key)) + key + struct.pack('<ii', 0, len(dat))
        dat += struct.pack('<ii', len(code), len(audio)) + code
    open(OUT + '/voice.idx', 'wb').write(struct.pack('<ii', len(entries), 0) + b''.join(struct.pack('<i', o) for o in idx))
    open(OUT + '/voice.lst', 'wb').write(lst)
    open(OUT + '/voice0.dat', 'wb').write(dat)
    print(len(entries), 'recordings,', len(dat), 'bytes')


main()
