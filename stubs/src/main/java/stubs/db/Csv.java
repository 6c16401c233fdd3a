/*
 * Provider stand-in (not the real provider program): the CSV files that data imports read and data
 * exports write (comma separated, first line the column names, fields with a comma, quote or line
 * break quoted with doubled quotes inside).
 */
package stubs.db;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Csv {

	private Csv() {
	}

	public static List<String[]> parse(String text) {
		List<String[]> rows = new ArrayList<String[]>();
		List<String> row = new ArrayList<String>();
		StringBuilder field = new StringBuilder();
		boolean quoted = false;
		String t = text.startsWith("\uFEFF") ? text.substring(1) : text;
		for (int i = 0; i < t.length(); i++) {
			char ch = t.charAt(i);
			if (quoted) {
				if (ch == '"' && i + 1 < t.length() && t.charAt(i + 1) == '"') {
					field.append('"');
					i++;
				} else if (ch == '"') {
					quoted = false;
				} else {
					field.append(ch);
				}
			} else if (ch == '"') {
				quoted = true;
			} else if (ch == ',') {
				row.add(field.toString());
				field.setLength(0);
			} else if (ch == '\n' || ch == '\r') {
				if (ch == '\r' && i + 1 < t.length() && t.charAt(i + 1) == '\n') {
					i++;
				}
				row.add(field.toString());
				field.setLength(0);
				rows.add(row.toArray(new String[0]));
				row.clear();
			} else {
				field.append(ch);
			}
		}
		if (field.length() > 0 || !row.isEmpty()) {
			row.add(field.toString());
			rows.add(row.toArray(new String[0]));
		}
		rows.removeIf(r -> r.length == 1 && r[0].isEmpty());
		return rows;
	}

	public static void line(StringBuilder out, Collection<?> values) {
		boolean first = true;
		for (Object value : values) {
			String v = value == null ? "" : String.valueOf(value);
			if (v.contains(",") || v.contains("\"") || v.contains("\n") || v.contains("\r")) {
				v = "\"" + v.replace("\"", "\"\"") + "\"";
			}
			out.append(first ? "" : ",").append(v);
			first = false;
		}
		out.append("\r\n");
	}
}
