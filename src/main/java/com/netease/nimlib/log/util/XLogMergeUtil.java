/*
 * Merges two log files into one output file, ordering lines by their first 18 bytes. Each input is
 * wrapped in an XLogInputStream, which reads into a buffer that can grow, records where the
 * newlines are and returns XLogLine views onto that buffer after dropping unusable fragments.
 * getNextLine interleaves the two readers and keeps the pending line of the idle stream in static
 * fields. merge calls it until it returns null and then calls release to reset those fields, so
 * two merges running at once would share that state. Each line is written with its own trailing
 * newline.
 */
package com.netease.nimlib.log.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

public class XLogMergeUtil {

    private static class XLogInputStream {
        //是否读完文件的标志
        public static final byte EOF = 0;
        /**
         * Lines shorter than this are not returned alone, and it is the number of bytes compared
         * when ordering lines.
         */
        public static final int HEAD_LENGTH = 18;
        /**
         * Upper limit on buffer growth: if one unbroken line does not fit in this many bytes,
         * reading of that stream stops.
         */
        public static final int MAX_SIZE = 128 * 1024;
        public static final int BUFF_SIZE = 8 * 1024;

        public static final byte lineSeparator = '\n';

        /**
         * Current capacity of buff. It doubles from BUFF_SIZE only when a whole buffer held no
         * complete line.
         */
        private int size = BUFF_SIZE;
        private byte[] buff = new byte[BUFF_SIZE];

        //启示偏移量 和 上次记录最后一个readlin字节的位置，-1表示文件头
        private int offset = -1;
        // 一次读取到多少字节的数据，校验行的有效性是使用
        private int readLength = 0;

        //行分隔符所在的字节位置
        private List<Integer> lineIndex;

        private InputStream inputStream;


        public XLogInputStream(InputStream inputStream) {
            this.inputStream = inputStream;
            lineIndex = new LinkedList<>();
        }

        /**
         * 查找新读到buff中的数据里行分隔符的索引
         *
         * @param start 新数据在buff中的起始位置
         */
        private void findLineIndex(int start) {
            // Each separator found makes the scan skip its next 54 bytes, so a newline inside that
            // range is never recorded as a line end.
            int end = start + readLength;
            for (int i = start; i < end; i++) {
                if (buff[i] == lineSeparator) {
                    lineIndex.add(i);
                    // 找到分隔符后跳过一段字节再继续查找
                    i += 54;
                }
            }
        }

        /**
         * 判断该行中是否含有EOF字节
         */
        private boolean isLineContainsEOF(int offset, int length) {
            // Checks three sample bytes (the line's first byte, its middle byte and the byte
            // before the newline) instead of scanning the whole line.
            return buff[offset + 1] == EOF || buff[offset + length / 2] == EOF || buff[offset + length - 1] == EOF;
        }

        /**
         * 判断是否读完了readLine
         *
         * @return true表示buff中没有有效字节
         */
        private boolean isReadAllEOF(int offset, int length) {
            // Uses the field readLength for the last sample; read() passes the same value as
            // length.
            return buff[offset] == EOF && buff[offset + length / 2] == EOF && buff[offset + readLength - 1] == EOF;
        }

        //重建buff,把未读完的字节放到buff头部
        //并返回新数据写入的起始位置
        private int reBuildBuff() {
            int newDataStart = 0;
            // On the first call readLength is 0, so nothing is carried over and new data goes to
            // index 0.
            if (readLength > 0) {
                int end = size;
                // Bytes after the last consumed separator are carried over, e.g. size 8192 and
                // offset 8000 move 191 bytes to the front.
                newDataStart = end - offset - 1;
                // No line was consumed from the whole buffer, so the buffer is kept whole in a
                // larger one: 8192 bytes carried into a new 16384-byte array.
                if (offset == -1) {
                    if (size >= MAX_SIZE) {
                        return -1;
                    }
                    size = size << 1;
                }
                byte[] buffTemp = new byte[size];
                System.arraycopy(buff, offset + 1, buffTemp, 0, newDataStart);
                buff = buffTemp;
            }
            return newDataStart;
        }

        /**
         * 此操作将返回的是当前buff中的可用的字节
         *
         * @return -1说明文件读取完毕了
         * @throws IOException
         */
        private int read() throws IOException {


            while (lineIndex.size() == 0) {

                int newDataStart = reBuildBuff();
                if (newDataStart < 0) {
                    return -1;
                }
                // A read of zero or fewer bytes, or a buffer that samples as all zero bytes, ends
                // this stream.
                readLength = inputStream.read(buff, newDataStart, size - newDataStart);
                if (readLength <= 0) {
                    return -1;
                }

                if (isReadAllEOF(newDataStart, readLength)) {
                    return -1;
                }

                findLineIndex(newDataStart);
                // The carried bytes now start at index 0, so the next line starts at offset + 1 =
                // 0.
                offset = -1;
            }
            return readLength;
        }

        public XLogLine readLine() {
            try {
                //保证buff中 还有可用的字节
                while (read() > 0) {
                    //取出下一个位置，只要不是EOF就是可用行
                    int index = lineIndex.remove(0);

                    //中间行，行头以offset + 1开始 index - 1 结束
                    int lineLength = index - offset;
                    // lineLength counts from offset + 1 through the newline. A short piece keeps
                    // offset unchanged, so it becomes the start of the next line.
                    if (lineLength < HEAD_LENGTH) {
                        continue;
                    }

                    // A line holding zero bytes is dropped, and offset moves past it.
                    if (isLineContainsEOF(offset, lineLength)) {
                        offset = index;
                        continue;
                    }

                    // A newline followed by a byte other than '0', '1' or zero is not taken as a
                    // line end, so the line runs on to the next separator. A newline in the
                    // buffer's last byte is accepted because the next byte is not yet known.
                    if (index + 1 != size
                            && (buff[index + 1] != '0' && buff[index + 1] != '1' && buff[index + 1] != EOF)) {
                        continue;
                    }

                    XLogLine xLogLine = new XLogLine(buff, offset + 1, lineLength);

                    //尾指针向前走一位 与行头首指针区分
                    offset = index;
                    return xLogLine;
                }
            } catch (Exception e) {
                // Any error ends this stream as if it were at its end.
                e.printStackTrace();
            }
            return null;
        }
    }

    private static boolean useFirstStream = false;
    private static boolean onlyOneLeft = false;
    /**
     * 连续从同一个文件读取的最大行数
     */
    public static final int MAX_READ_ONE_FILE_LINES = 25;
    private static int readOneFileLines = 0;


    /**
     * The line already read from the stream not currently in use, waiting to be compared with
     * lines from the active stream.
     */
    private static XLogLine bigLine = null;


    private static XLogLine getNextLine(XLogInputStream inputStream1, XLogInputStream inputStream2) {


        if (onlyOneLeft) {
            if (useFirstStream) {
                return inputStream1.readLine();
            } else {
                return inputStream2.readLine();
            }
        }

        // First call: one line is read from each stream.
        if (bigLine == null) {
            XLogLine line1 = inputStream1.readLine();
            XLogLine line2 = inputStream2.readLine();

            // Ties favour the first stream. The smaller line is returned and the larger one is
            // held. A stream without a line leaves only the other one to read.
            boolean takeFirst = line2 == null || (line1 != null && line1.compareTo(line2) <= 0);
            onlyOneLeft = line1 == null || line2 == null;
            useFirstStream = takeFirst;
            bigLine = takeFirst ? line2 : line1;
            return takeFirst ? line1 : line2;
        }


        XLogLine xLogLine;
        if (useFirstStream) {
            xLogLine = inputStream1.readLine();
        } else {
            xLogLine = inputStream2.readLine();
        }

        // The active stream is finished, so the held line is returned and only the other stream is
        // read from then on.
        if (xLogLine == null) {
            onlyOneLeft = true;
            xLogLine = bigLine;
            useFirstStream = !useFirstStream;
        } else if ((readOneFileLines >= MAX_READ_ONE_FILE_LINES || (xLogLine.compareTo(bigLine) > 0))) {
            XLogLine heldLine = bigLine;
            bigLine = xLogLine;
            useFirstStream = !useFirstStream;
            readOneFileLines = 0;
            xLogLine = heldLine;
        } else {
            readOneFileLines++;
        }
        return xLogLine;
    }

    /**
     * 按每一行头部固定的18个字节合并两个日志文件
     *
     * @param log1 输入1
     * @param log2 输入2
     * @param mergedLog 输出文件
     * @return false when an input could not be read or the output not written
     */
    public static boolean merge(String log1, String log2, String mergedLog) {
        boolean merged = false;
        FileInputStream inputStream1 = null;
        FileInputStream inputStream2 = null;
        BufferedOutputStream outputStream = null;
        try {
            File file1 = new File(log1);
            File file2 = new File(log2);
            File out = new File(mergedLog);

            inputStream1 = new FileInputStream(file1);
            inputStream2 = new FileInputStream(file2);
            outputStream = new BufferedOutputStream(new FileOutputStream(out));

            XLogInputStream xLogInputStream1 = new XLogInputStream(inputStream1);
            XLogInputStream xLogInputStream2 = new XLogInputStream(inputStream2);
            XLogLine xLogLine;
            // getNextLine returns null only once both readers have nothing left.
            while ((xLogLine = getNextLine(xLogInputStream1, xLogInputStream2)) != null) {
                outputStream.write(xLogLine.getData(), xLogLine.getOffset(), xLogLine.getLength());
            }
            outputStream.flush();
            // The result reflects only the reading and writing. A failure while closing is printed
            // and does not change it.
            merged = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream1 != null) {
                try {
                    inputStream1.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream2 != null) {
                try {
                    inputStream2.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs even after a failure, so the next merge starts with no held line.
        release();
        return merged;
    }

    private static void release() {
        bigLine = null;
        useFirstStream = false;
        onlyOneLeft = false;
        readOneFileLines = 0;
    }

    /**
     * A view of length bytes of data starting at offset. It refers to the reader's buffer and does
     * not copy it.
     */
    private static class XLogLine implements Comparable<XLogLine> {

        private byte[] data;
        private int offset;
        private int length;

        private int headLength = XLogInputStream.HEAD_LENGTH;

        public XLogLine(byte[] data, int offset, int length) {
            this.data = data;
            this.length = length;
            this.offset = offset;
            // readLine only builds lines of at least HEAD_LENGTH bytes, so this is 18 for those
            // lines.
            this.headLength = Math.min(XLogInputStream.HEAD_LENGTH, length);
        }

        public byte[] getData() {
            return data;
        }

        public int getHeadLength() {
            return headLength;
        }

        public int getLength() {
            return length;
        }

        public int getOffset() {
            return offset;
        }

        @Override
        public int compareTo(XLogLine other) {
            // A missing line sorts before any present line.
            if (other == null) {
                return 1;
            }
            if (getHeadLength() == other.getHeadLength()) {
                int otherOffset = other.getOffset();
                for (int i = 0; i < headLength; i++) {
                    byte a = data[this.offset + i];
                    byte b = other.getData()[otherOffset + i];
                    if (a != b) {
                        // Bytes are compared as signed values, e.g. '1' against '2' gives 49 - 50
                        // = -1.
                        return a - b;
                    }
                }
                return 0;
            }
            // When the head lengths differ, the shorter head sorts first.
            return headLength - other.getHeadLength();
        }

    }

}
