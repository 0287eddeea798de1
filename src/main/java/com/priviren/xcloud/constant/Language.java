/*
 * Picks a supported UI language from a Locale, defaulting to EN.
 */
package com.priviren.xcloud.constant;

import java.util.Locale;

//语言
public enum Language {

	ZH(Locale.SIMPLIFIED_CHINESE),				//中文
	EN(Locale.ENGLISH),							//英语
	TW(Locale.TRADITIONAL_CHINESE);				//繁体字
	
	private Locale locale;
	
	private Language(Locale locale) {
		this.locale = locale;
	}
	
	public final static Language fromLocale(Locale locale) {
		if (locale != null) {
			// Exact locale first, then language only: "en_US" misses ENGLISH here but matches it
			// below, and zh_HK reaches ZH, not TW, because ZH is declared first.
			for (Language language : values()) {
				if (language.locale.equals(locale)) {
					return language;
				}
			}
			for (Language language : values()) {
				if (language.locale.getLanguage().equals(locale.getLanguage())) {
					return language;
				}
			}
		}
		return Language.EN;
	}
	
}
