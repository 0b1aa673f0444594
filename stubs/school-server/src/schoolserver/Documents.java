/*
 * Stand-in for the school's file store, which no registry serves: makes the files that the records
 * name instead of keeping them. A PDF is one page that prints the given lines; an image is one
 * solid colour picked from its text; any other type is the text itself.
 */
package schoolserver;

import com.google.gson.JsonElement;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

class Documents {

    /** The file of this type ("pdf", "png", "jpg" ...) made from the answer's text. */
    static byte[] make(String type, JsonElement text) {
        List<String> lines = new ArrayList<>();
        lines(text, lines);
        if (type.equals("pdf")) {
            return pdf(lines);
        }
        if (ImageIO.getImageWritersBySuffix(type).hasNext()) {
            BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            // a mid-tone colour of the text's hash: the same file always looks the same
            g.setColor(Color.getHSBColor((String.join("\n", lines).hashCode() & 0xffff) / 65536f, 0.5f, 0.8f));
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, type, out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return out.toByteArray();
        }
        return String.join("\n", lines).getBytes(StandardCharsets.UTF_8);
    }

    /** The content type of a file of this type ("pdf" is application/pdf). */
    static String contentType(String type) {
        String known = URLConnection.guessContentTypeFromName("file." + type);
        return known != null ? known : "application/octet-stream";
    }

    /** A text's lines: a list gives a line per item, a record one line of its values. */
    private static void lines(JsonElement e, List<String> into) {
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(item -> lines(item, into));
        } else if (e.isJsonObject()) {
            List<String> values = new ArrayList<>();
            e.getAsJsonObject().entrySet().forEach(field -> values.add(field.getValue().isJsonPrimitive() ? field.getValue().getAsString() : ""));
            into.add(String.join("   ", values));
        } else if (!e.isJsonNull()) {
            into.add(e.getAsString());
        }
    }

    /** A one-page A4 PDF that prints the lines in Helvetica, top down. */
    private static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 18 TL 56 780 Td");
        for (String line : lines) {
            text.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
        }
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        // one byte per character (WinAnsi); characters beyond it print as '?'
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
