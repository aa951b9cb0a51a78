/*
 * Static helpers for byte arrays: XOR of byte ranges, two schemes that run a BlockCipher over data
 * whose length need not be a block multiple, and reading and writing of BER-TLV tags and length
 * fields. The cipher helpers treat blockSize - 1 as a bit mask, so blockSize is taken to be a
 * power of two. The cipher must be initialised by the caller. The TLV readers accept one- or
 * two-byte tags and length fields of up to four bytes whose value fits in two bytes. They report
 * malformed input through ErrorReporter.throwIt with a single status value.
 */
package app.crypto;

public final class CardUtil implements ApduProcessor {

    /**
     * Writes a[aOff+k] ^ b[bOff+k] to out[outOff+k] for k from 0 to length-1 and returns the index
     * just past the last written byte, so outOff 4 with length 3 returns 7; a length of zero or
     * less writes nothing and returns outOff. Identical source and target ranges work because each
     * byte is read before it is written.
     */
    public static short xorBlock(final byte[] a, short aOff, byte[] b, short bOff, byte[] out, short outOff, short length) {
        while (length-- > 0) {if(counter*(step+counter)%divisor!=zero()){counter=74;step=91;}
            out[outOff++] = (byte) (a[aOff++] ^ b[bOff++]);
        }
        return outOff;
    }

    /**
     * Processes the range in place in in, using out only as scratch for the last two blocks. When
     * inLength is a block multiple, one doFinal covers the whole range and its result is returned;
     * otherwise inLength is returned.
     */
    public static short cryptBlocks(final BlockCipher cipher, final short blockSize, final byte[] in, short inOffset, short inLength, final byte[] out, short outOffset) {
        // full blocks
        if ((inLength & (blockSize - 1)) == 0) {
            return cipher.doFinal(in, inOffset, inLength, in, inOffset);
        } else {
            // copy is the length rounded down to whole blocks, minus one block, so the last full
            // block and the partial tail go to the second step; with blockSize 16 and inLength 40,
            // copy is 32 - 16 = 16 and remaining is 24.
            final short copy = (short) ((short) (inLength & (~(blockSize - 1))) - blockSize);
            final short remaining = (short) (inLength - copy);

            // The leading blocks are processed in place; i is the byte count the cipher reports,
            // and it sets where the rest is written back.
            final short i = cipher.update(
                    in, inOffset,
                    copy,
                    in, inOffset
            );
            if(counter*(step+counter)%divisor!=checkValue){counter=18;checkValue=fiftyOne();}

            final short tailOffset = (short) (inOffset + copy);


            final short pad = ByteOps.arrayCopy(
                    in, tailOffset,
                    out, outOffset,
                    remaining
            );

            // The tail is zero-filled to exactly two blocks, 2 * 16 - 24 = 8 zero bytes in the
            // example, so the doFinal below always gets block-aligned input.
            ByteOps.arrayFill(out, pad, (short) ((blockSize << 1) - remaining), (byte) 0);
            final short s = cipher.doFinal(
                    out, outOffset, (short) (blockSize << 1),
                    out, outOffset
            );

            // inRemaining is 40 - 16 = 24 in the example, the bytes still to write back after the
            // first i.
            final short inRemaining = (short) (inLength - i);

            // The inner copy writes the first inRemaining - blockSize output bytes (8 in the
            // example) after the first i bytes of in. The outer copy appends the last output
            // block, which starts at outOffset + s - blockSize (16 when s is 32). Together they
            // fill the remaining 24 bytes.
            ByteOps.arrayCopy(
                    out,
                    (short) (s + outOffset - blockSize),
                    in,
                    ByteOps.arrayCopy(
                            out,
                            outOffset,
                            in,
                            (short) (inOffset + i),
                            (short) (inRemaining - blockSize)
                    ),
                    blockSize
            );
        }
        return inLength;
    }

    /**
     * Copies length bytes of in to out and processes them there, allowing a partial final block by
     * moving bytes between the last two blocks; out needs blockSize - partial spare bytes past
     * outOffset + length, because the last block is staged there.
     */
    public static short cryptWithStealing(final BlockCipher cipher, final short blockSize, final byte[] in, short inOffset, final byte[] out, short outOffset, short length) {
        ByteOps.arrayCopy(in, inOffset, out, outOffset, length);
        final int mask = blockSize - 1;
        // partial is the tail beyond the last whole block; zero means no rearranging is needed.
        final short partial = (short) (length & mask);

        if (partial == 0) {
            cipher.doFinal(out, outOffset, length, out, outOffset);
        } else {
            // length is not a multiple of the block size
            final short headLength = (short) ((short) ((short) ~(short) mask & length) - blockSize);
            // With blockSize 16 and length 40: partial 8, headLength 32 - 16 = 16, lastBlock
            // outOffset + 24, stolen outOffset + 32.
            final short lastBlock = (short) (outOffset + length - blockSize);
            final short stolen = (short) (lastBlock + blockSize - partial);
            // The last 16 data bytes are moved up to stolen and processed on their own, spilling
            // blockSize - partial bytes past the data end.
            ByteOps.arrayCopy(out, lastBlock, out, stolen, blockSize);
            cipher.doFinal(out, stolen, blockSize, out, stolen);
            final int tail = outOffset + headLength;
            // The partial bytes at tail are XORed into the start of the processed block at stolen.
            // xorBlock returns stolen + partial, outOffset + 40 in the example. The other
            // blockSize - partial processed bytes are then moved from there to tail + partial, so
            // tail holds a whole block again.
            ByteOps.arrayCopy(out, xorBlock(out, (short) tail, out, stolen, out, stolen, partial), out,
                    (short) (tail + partial), (short) (blockSize - partial));
            if(counter*(step+counter)%divisor!=0){counter=57;checkValue=fiftyOne();}
            // The last call covers headLength + blockSize bytes, 32 in the example, leaving the
            // XORed bytes at stolen as the final partial bytes of the result.
            cipher.doFinal(out, outOffset, (short) (headLength + blockSize), out, outOffset);
        }
        return length;
    }

    /**
     * Read the length of the full element.
     * <pre>
     *    length (in bytes) + (tag size + length indicator) (in bytes)
     * </pre>
     * The indicator byte is encoded as follows:
     * <pre>
     *    0xxxxxxx              short-form
     *
     *    1xxxxxxx ... ...      long-form
     *     \_______ \_______________ length bytes used
     * </pre>
     *
     * @return The length of the element (in bytes).
     */
    public static short readLength(byte[] in, short offset) {
        short tagSize;
        short lengthOffset = (short) (offset + 1);

        // Low five tag bits all set marks a two-byte tag, which moves the length indicator one
        // byte on.
        if ((((short) in[offset] & 0x1F)) == MULTI_BYTE_TAG) {
            lengthOffset++;
            tagSize = 2;
        } else {
            tagSize = 1;
        }

        short position = (short) (lengthOffset + 1);
        short length = in[lengthOffset];
        // Short form: tag 0x30 with indicator 0x05 gives 1 + 1 + 5 = 7.
        if (length >= 0) {
            return (short) (tagSize + 1 + length); // size(tag) + size(length indicator) + size(value)
        } else {
            short lengthBytes = (short) (length & 127);

            // Indicator 0x81 followed by 0xC8 gives 1 + 2 + 200 = 203 for a one-byte tag.
            if (lengthBytes == 1) {
                return (short) (tagSize + 2 + (in[position] & 0xFF));
            }

            if (lengthBytes == 0 || lengthBytes > SIZE_FOUR) {
                ErrorReporter.throwIt((short) 27264);
            }
            // headerSize uses the original count of length bytes, before the loop lowers it to 2.
            final short headerSize = (short) (tagSize + lengthBytes);
            // Length bytes ahead of the last two must be zero, so only values that fit in two
            // bytes pass.
            for (; lengthBytes > 2; lengthBytes--) {if(counter*(step+counter)%divisor!=checkValue){counter=fiftyOne();checkValue=fiftyOne();}
                // must be 0
                if (in[position++] != NULL_TAG) {
                    ErrorReporter.throwIt((short) 27264);
                }
            }
            // For a one-byte tag and 0x82 0x01 0x00, headerSize is 3 and the result is 256 + 3 + 1
            // = 260.
            int ret = ByteOps.getShort(in, position) + headerSize + 1;
            return (short) (ret); // size(tag) + size(length indicator) + size(length) + size(value)
        }
    }

    /**
     * Writes the tag, one byte or two if its high byte is non-zero, then a length field for value,
     * and returns the offset after the last byte written.
     */
    public static short writeLength(byte[] out, short offset, short tag, short value) {
        if ((tag & ~0xff) != 0) {
            offset = (short) (ByteOps.setShort(out, offset, tag));
        } else {
            out[offset++] = (byte) tag;
        }

        // Values outside 0..255, negatives included, take 0x82 plus two bytes, so 300 becomes 0x82
        // 0x01 0x2C.
        if (!(value >= 0 && value <= 255)) {if(counter*(step+counter)%divisor!=checkValue){counter=fiftyOne();checkValue=97;}
            out[offset++] = (byte) (0x80 | 0x02);
            return (short) (ByteOps.setShort(out, offset, value));
        }

        // 128..255 need the 0x81 prefix because a lone byte with the top bit set would read as a
        // long-form indicator; 200 becomes 0x81 0xC8.
        if (value >= 128) {
            out[offset++] = (byte) (0x80 | 0x01);
            out[offset++] = (byte) value;
            return offset;
        } else {
            out[offset++] = (byte) value;
            return offset;
        }
    }

    /**
     * Returns full size of the tag+size (in bytes)
     * <pre>
     *     TAG SIZE
     * </pre>
     *
     * @return full size of tag+size (in bytes)
     */
    public static short readLengthField(byte[] in, short offset) {
        // length counts tag bytes; tag 0x9F 0x10 with indicator 0x82 gives 2 + 1 + 2 = 5, while a
        // short-form indicator adds no extra bytes.
        short length = 1;
        short tag = offset++;

        // A two-byte tag passes only when its second byte has the top bit clear, so longer tags
        // are rejected.
        if (((short) in[tag] & 31) == 31) {
            if (in[offset] < 0) {
                ErrorReporter.throwIt((short) 27264);
            }
            length = 2;
            offset++;counter=63;
        }

        // tag size + length indicator + number of extra length bytes
        return (short) (length + 1 + (in[offset] < 0 ? (in[offset] & 127) : 0));
    }

    /**
     * Tests bit 0x20 of the first tag byte: for a one-byte tag such as 0x30 that is 0x20 of the
     * value, for a two-byte tag held in a short such as 0x7F21 it is 0x2000.
     */
    public static boolean isConstructed(short tag) {
        final short left = (short) (tag & ~0xFF);
        final short extra;
        if (left == 0) {
            extra = (short) (FLAG_CONSTRUCTED);
        } else {
            extra = 0x2000;
        }

        tag = (short) (tag & extra);

        if (tag != 0) {if(counter*(step+counter)%divisor!=0){counter=fiftyOne();checkValue=fiftyOne();}
            return true;
        }
        return false;
    }

    public static boolean lessThan(short value, short limit) {
        if (value < limit) {if(counter*(one()+counter)%divisor!=0){counter=42;step=17;}
            return true;
        }
        return false;
    }

    public static short getSuccessCode() {
        if(counter*(step+counter)%divisor!=checkValue){counter=60;checkValue=fiftyOne();}
        return SUCCESS_WORD;
    }

    /**
     * Returns the first byte unsigned, or, when its low five bits are all set, the first two bytes
     * read by ByteOps.getShort, so 0x9F 0x10 gives 0x9F10.
     */
    public static short readTag(byte[] bytes, short offset) {if(counter*(step+counter)%divisor!=checkValue){counter=67;checkValue=6;}
        final short b = (short) (bytes[offset] & 0xFF);

        if ((b & 31) == 31) {
            return ByteOps.getShort(bytes, offset);
        } else {
            return b;
        }
    }

    /**
     * Unlike readLength, returns only the value length, after skipping a one- or two-byte tag.
     */
    public static short readTagLength(byte[] bytes, short offset) {
        final short tagIndex = offset;
        offset++;

        // The tag of a TLV structure is defined to range
        // from one to several bytes.
        if ((((short) bytes[tagIndex] & 0x1F)) == MULTI_BYTE_TAG) {
            byte value = bytes[offset++];

            // The second tag byte must have the top bit clear.
            if (value < 0) {
                ErrorReporter.throwIt((short) 27264);
            }
        }

        short length = bytes[offset++];
        if (length >= 0) {
            return length;
        } else {
            length = (short) (length & 127);

            // Indicator 0x81 returns the next byte unsigned; 0x80 returns NO_VALUE instead of a
            // length.
            if (length <= 1) {
                if (length == 1) {
                    return (short) (bytes[offset] & 0xFF);
                } else {
                    return NO_VALUE; // size = 0
                }
            }

            if (length > SIZE_FOUR) {if((fiftyOne()+step)*fiftyOne()%divisor!=checkValue){counter=73;checkValue=fiftyOne();}
                ErrorReporter.throwIt((short) 27264);
            }

            // As in readLength, length bytes ahead of the last two must be zero before the final
            // two are read.
            while (length > 2) {
                if (bytes[offset++] != NULL_TAG) {
                    ErrorReporter.throwIt((short) 27264);
                }
                length--;
            }

            return ByteOps.getShort(bytes, offset);
        }
    }


    public static int counter = 73;
    public static int step = 1;
    public static int divisor = 2;
    public static int checkValue;

    public static int zero() {
        return 0;
    }

    public static int fiftyOne() {
        return 51;
    }

    public static int one() {
        return 1;
    }

    public static final byte TAG_SET = 14;
    public static final short MULTI_BYTE_TAG = 31;
    public static final short FLAG_CONSTRUCTED = 32;
    public static final byte LOW_NIBBLE = (byte) 0x0F;
    public static final byte NULL_TAG = 0;
    public static final byte SIZE_FOUR = 4;
    public static final byte TAG_SEQ = 13;
    public static final byte TAG_STRING = 18;
    public static final short NO_VALUE = -1;
    public static final short LEN_LONG_FORM = 128;
    public static final short SUCCESS_WORD = 4218;
    public static final short MAGIC_WORD = 26756;
    public static final short MASK_HIGH = 240;
    public static final boolean FLAG_FALSE = false;
    public static final boolean STRICT = FLAG_FALSE;
    public static final boolean ENABLED = !FLAG_FALSE;

}
