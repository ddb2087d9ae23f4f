#!/usr/bin/env python3
"""Writes the bitmap fonts res/raw/asc16, asc32, asc48, hzk16, hzk32, hzk48 from GNU Unifont
(Debian package unifont, /usr/share/unifont/unifont.hex).

ASCII files: 256 glyphs of 16k rows x 8k dots, k bytes a row. GB2312 files: 94 x 94 glyphs of
16k rows x 16k dots, 2k bytes a row, at ((hi - 0xA1) * 94 + (lo - 0xA1)) * size; hzk48 starts at
hi 0xB0. The leftmost dot is a byte's top bit. 32 and 48 are Unifont scaled 2x and 3x."""
import os, sys

HEX = "/usr/share/unifont/unifont.hex"
OUT = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "src", "main", "res", "raw")


def load():
    glyphs = {}
    with open(HEX) as f:
        for line in f:
            code, bits = line.strip().split(":")
            glyphs[int(code, 16)] = bits
    return glyphs


def rows(bits, width):
    """16 rows of `width` dots, each row an int with the leftmost dot as the top bit."""
    if bits is None or len(bits) != width * 4:
        return [0] * 16
    step = width // 4
    return [int(bits[i * step:(i + 1) * step], 16) for i in range(16)]


def scaled(glyph_rows, width, k):
    """Each dot becomes k x k dots; returns the glyph's bytes, k * width / 8 bytes a row."""
    out = bytearray()
    for row in glyph_rows:
        wide = 0
        for x in range(width):
            bit = (row >> (width - 1 - x)) & 1
            for _ in range(k):
                wide = (wide << 1) | bit
        line = wide.to_bytes(k * width // 8, "big")
        for _ in range(k):
            out += line
    return bytes(out)


def main():
    glyphs = load()
    os.makedirs(OUT, exist_ok=True)
    for k in (1, 2, 3):
        asc = bytearray()
        for code in range(256):
            printable = 32 < code < 127 or code > 160
            asc += scaled(rows(glyphs.get(code) if printable else None, 8), 8, k)
        with open(os.path.join(OUT, "asc%d" % (16 * k)), "wb") as f:
            f.write(asc)
        hzk = bytearray()
        for hi in range(0xB0 if k == 3 else 0xA1, 0xFF):
            for lo in range(0xA1, 0xFF):
                try:
                    ch = bytes([hi, lo]).decode("gb2312")
                except UnicodeDecodeError:
                    ch = None
                bits = glyphs.get(ord(ch)) if ch else None
                hzk += scaled(rows(bits, 16), 16, k)
        with open(os.path.join(OUT, "hzk%d" % (16 * k)), "wb") as f:
            f.write(hzk)


if __name__ == "__main__":
    sys.exit(main())
