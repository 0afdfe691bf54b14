/*
 * Checks XLogMergeUtil.merge on two logs written to a temporary folder. Lines from both files are
 * interleaved by their numeric heads into the output file. An empty log leaves the other whole,
 * whichever argument position it takes.
 */
package com.netease.nimlib.log.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XLogMergeUtilTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A line of 60 bytes: an 18-digit head, a text, the separator. */
    private static String line(int head, String text) {
        // %018d zero-pads the head to 18 digits and %-40s pads the text to 40, so 18 + 1 + 40 + 1
        // = 60 bytes as long as the text fits in 40 characters.
        return String.format("%018d %-40s\n", head, text);
    }

    private File log(String name, String... lines) throws Exception {
        File file = folder.newFile(name);
        // US-ASCII makes each character one byte, so the merged output can be compared with the
        // expected string byte for byte.
        Files.write(file.toPath(), String.join("", lines).getBytes(StandardCharsets.US_ASCII));
        return file;
    }

    @Test
    public void mergesTwoLogsInHeadOrder() throws Exception {
        File log1 = log("1.log", line(1, "first a"), line(3, "first b"), line(6, "first c"));
        File log2 = log("2.log", line(2, "second a"), line(4, "second b"), line(5, "second c"));
        File out = new File(folder.getRoot(), "out.log");

        XLogMergeUtil.merge(log1.getPath(), log2.getPath(), out.getPath());

        // Heads 1, 3, 6 and 2, 4, 5 interleave to 1 through 6; "first c" comes last, after the
        // second log runs out.
        assertEquals(line(1, "first a") + line(2, "second a") + line(3, "first b")
                + line(4, "second b") + line(5, "second c") + line(6, "first c"),
                new String(Files.readAllBytes(out.toPath()), StandardCharsets.US_ASCII));
    }

    @Test
    public void aLogWithoutLinesLeavesTheOtherWhole() throws Exception {
        File empty = log("empty.log");
        File log = log("1.log", line(1, "first a"), line(3, "first b"));
        File out = new File(folder.getRoot(), "out.log");

        XLogMergeUtil.merge(empty.getPath(), log.getPath(), out.getPath());
        assertEquals(line(1, "first a") + line(3, "first b"),
                new String(Files.readAllBytes(out.toPath()), StandardCharsets.US_ASCII));
        // The same out path is merged into again, and only the two lines are expected, so the
        // earlier output must be replaced rather than appended to.
        XLogMergeUtil.merge(log.getPath(), empty.getPath(), out.getPath());
        assertEquals(line(1, "first a") + line(3, "first b"),
                new String(Files.readAllBytes(out.toPath()), StandardCharsets.US_ASCII));
    }
}
