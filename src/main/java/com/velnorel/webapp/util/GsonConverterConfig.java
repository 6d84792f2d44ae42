/*
 * Spring calls extendMessageConverters once while setting up MVC. Every Gson converter in the list
 * is given a Gson built with the number strategy below, so numbers inside untyped JSON maps arrive
 * as Integer, Long or Double.
 */
package com.velnorel.webapp.util;

import java.util.List;

import org.springframework.context.annotation.Configuration;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberStrategy;
import com.google.gson.stream.JsonReader;

/**
 * Request bodies are read by Gson as the handlers cast them: objects as LinkedTreeMap and whole
 * numbers as Integer (Long when too large), other numbers as Double.
 */
@Configuration
public class GsonConverterConfig implements WebMvcConfigurer {
	private static final ToNumberStrategy WHOLE_AS_INTEGER = new ToNumberStrategy() {
		@Override
		public Number readNumber(JsonReader in) throws java.io.IOException {
			// nextString returns the text of a number token unparsed, so the choice below sees the
			// exact digits.
			String text = in.nextString();
			try {
				long value = Long.parseLong(text);
				// The round trip through int keeps Integer for values in int range. For example, 5
				// gives Integer 5, while 3000000000 changes under the cast and stays a Long.
				return (value == (int) value) ? (Number) Integer.valueOf((int) value) : Long.valueOf(value);
			} catch (NumberFormatException e) {
				// Text that Long cannot parse, such as 1.5 or 1e3, becomes a Double.
				return Double.valueOf(text);
			}
		}
	};

	@Override
	public void extendMessageConverters(List<HttpMessageConverter<?>> converters) {
		for (HttpMessageConverter<?> converter : converters) {
			if (converter instanceof GsonHttpMessageConverter) {
				((GsonHttpMessageConverter) converter).setGson(new GsonBuilder().setObjectToNumberStrategy(WHOLE_AS_INTEGER).create());
			}
		}
	}
}
