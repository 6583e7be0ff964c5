/*
 * Turns byte counts into short display strings by scaling them with 1024-based thresholds for KB,
 * MB and GB. formatSizeNumber and getUnit test the same thresholds, so formatSizeWithUnit can join
 * a number with its matching unit, and getUnitIndex reports the same range as 0 to 3. Every format
 * pattern and unit text comes from StringDecryptor.decrypt.
 */
package com.gallabex.house.mys.clean.common.util;

import com.gallabex.house.clean.text.StringDecryptor;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class SizeFormatter {
	/**
	 * Any size under 1 MB, including one under 1 KB, is divided by 1024, so 512 bytes becomes 0.5.
	 * Results of 100 or more in the chosen unit get one pattern and smaller results get another:
	 * 157286400 bytes / 1048576 is 150, which takes the first pattern.
	 */
	public static String formatSize(int sizeBytes) {
		float baseByteSize = (float) sizeBytes;
		float KB = 1024f;
		float MB = 1048576f;
		float GB = 1073741824f;

		DecimalFormat df = null;
		// When the English-locale instance is a DecimalFormat, the pattern is applied to it so
		// that its decimal symbols are used. Otherwise the new DecimalFormat is kept.
		NumberFormat format = DecimalFormat.getInstance(Locale.ENGLISH);

		if (baseByteSize >= GB) {
			baseByteSize = baseByteSize / GB;

			if (baseByteSize >= 100) {
				df = new DecimalFormat(StringDecryptor.decrypt(""));
				if (format instanceof DecimalFormat) {
					df = (DecimalFormat) format;
					df.applyPattern(StringDecryptor.decrypt(""));
				}
				return df.format(baseByteSize);
			} else {
				df = new DecimalFormat(StringDecryptor.decrypt(""));
				if (format instanceof DecimalFormat) {
					df = (DecimalFormat) format;
					df.applyPattern(StringDecryptor.decrypt(""));
				}
			}
		} else if (baseByteSize >= MB) {
			baseByteSize = baseByteSize / MB;

			if (baseByteSize >= 100) {
				df = new DecimalFormat(StringDecryptor.decrypt(""));
				if (format instanceof DecimalFormat) {
					df = (DecimalFormat) format;
					df.applyPattern(StringDecryptor.decrypt(""));
				}
				return df.format(baseByteSize);
			} else {
				df = new DecimalFormat(StringDecryptor.decrypt(""));
				if (format instanceof DecimalFormat) {
					df = (DecimalFormat) format;
					df.applyPattern(StringDecryptor.decrypt(""));
				}
			}
		} else {
			baseByteSize = baseByteSize / KB;

			if (baseByteSize >= 100f) {
				df = new DecimalFormat(StringDecryptor.decrypt(""));
				if (format instanceof DecimalFormat) {
					df = (DecimalFormat) format;
					df.applyPattern(StringDecryptor.decrypt(""));
				}

				return df.format(baseByteSize);
			} else {
				df = new DecimalFormat(StringDecryptor.decrypt(""));
				if (format instanceof DecimalFormat) {
					df = (DecimalFormat) format;
					df.applyPattern(StringDecryptor.decrypt(""));
				}
			}
		}

		return df.format(baseByteSize);
	}

    public static String formatSizeNumber(long size) {
        String s;
        String s1;
        // Zero returns a fixed text without formatting.
        if(0L == size) {
            return StringDecryptor.decrypt("");
        }

        NumberFormat format = DecimalFormat.getInstance(Locale.ENGLISH);
        DecimalFormat df = new DecimalFormat(StringDecryptor.decrypt(""));
        if (format instanceof DecimalFormat) {
            df = (DecimalFormat) format;
            df.applyPattern(StringDecryptor.decrypt(""));
        }

        // The long is compared and divided as a float: 1536 bytes reaches the 1024 branch and
        // formats 1.5.
        if(size >= 1073741824F) {
        	s = df.format((double)((float) size / 1073741824F));
        } else if(size >= 1048576F) {
        	s = df.format((double)((float) size / 1048576F));
        } else if(size >= 1024F) {
        	s = df.format((double)((float) size / 1024F));
        } else {
        	s = df.format((double)size);
        }

        // keep at most four characters, dropping a trailing decimal point
        if(s.indexOf('.') == 3) {
            s1 = s.substring(0, 3);
        } else {
            int idx = s.length() >= 4 ? 4 : s.length();
            s1 = s.substring(0, idx);
        }

        return s1;
    }

    /**
     * Zero and negative sizes give 0.
     */
    public static int getUnitIndex(long size) {
        if(size >= 1073741824F) {
            return 3;
        } else if(size >= 1048576F) {
            return 2;
        } else if(size >= 1024F) {
            return 1;
        } else {
            return 0;
        }
    }

    public static String getUnit(long size) {
        if(size >= 1073741824F) {
            return StringDecryptor.decrypt("");
        } else if(size >= 1048576F) {
            return StringDecryptor.decrypt("");
        } else if(size >= 1024F) {
            return StringDecryptor.decrypt("");
        } else if(size > 0) {
            return StringDecryptor.decrypt("");
        } else {
            return "";
        }
    }

    public static String formatSizeWithUnit(long size) {
        // Zero is caught here, so a zero size returns this text without calling formatSizeNumber
        // or getUnit.
        if(0L == size) {
            return StringDecryptor.decrypt("");
        }
        return SizeFormatter.formatSizeNumber(size) + SizeFormatter.getUnit(size);
    }
}
