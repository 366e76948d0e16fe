/*
 * Parses one playlist JSON through JParser's three entry points: a string array, a JSONArray and a
 * single JSONObject. It checks that each one yields the same category name and song path.
 */
package com.lorberen.core;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class JParserTest {
	/**
	 * The key category_name maps to getNameCategory and Songs maps to getSongs; the song keys
	 * match Song's field names.
	 */
	static final String PLAYLIST = "{\"category_name\":\"Rock\",\"Songs\":[{\"Name\":\"song\",\"Description\":\"d\",\"Path\":\"/s.wav\"}]}";

	@Test
	public void jsonBecomesTypedObjects() throws Exception {
		ArrayList<CategorySong> fromString = JParser.parseArray("[" + PLAYLIST + "]", CategorySong.class);
		ArrayList<CategorySong> fromArray = JParser.parseArray(new JSONArray("[" + PLAYLIST + "]"), CategorySong.class);
		CategorySong fromObject = JParser.parse(new JSONObject(PLAYLIST), CategorySong.class);
		for (CategorySong playlist : new CategorySong[] { fromString.get(0), fromArray.get(0), fromObject }) {
			assertEquals("Rock", playlist.getNameCategory());
			assertEquals("/s.wav", playlist.getSongs().get(0).getPath());
		}
	}
}
