package app.util;

public class StringUtils {

	public static StringBuilder builderOf(String start) {
		return new StringBuilder(start);
	}
}
