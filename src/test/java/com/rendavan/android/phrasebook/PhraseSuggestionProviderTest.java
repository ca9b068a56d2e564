/*
 * Checks the search-suggestion provider through the application's ContentResolver under
 * Robolectric: keyword queries return matching phrases with translations, only suggestion paths
 * get a type, other URIs are refused, and writes fail.
 */
package com.rendavan.android.phrasebook;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhraseSuggestionProviderTest {

	/**
	 * Expected for both the bare suggestion path and one carrying a keyword.
	 */
	private static final String MIME = "vnd.android.cursor.dir/vnd.android.search.suggest";

	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	private static Uri uri(String path) {
		return Uri.parse("content://" + PhraseSuggestionProvider.AUTHORITY + "/" + path);
	}

	@Test
	public void suggestsEveryPhraseContainingTheKeywordWithItsTranslation() {
		// The uppercase keyword still matches "Good morning" and "Goodbye", so matching ignores
		// case.
		Cursor cursor = resolver.query(uri("search_suggest_query/GOOD?limit=50"), null, null, null, null);
		assertEquals(2, cursor.getCount());
		// Each row is id, phrase, translation, intent data, and the intent data repeats the id.
		String[][] expected = {{"2", "Good morning", "صباح الخير", "2"}, {"5", "Goodbye", "مع السلامة", "5"}};
		assertArrayEquals(new String[] {"_id", "suggest_text_1", "suggest_text_2", "suggest_intent_data"},
				cursor.getColumnNames());
		for (String[] row : expected) {
			cursor.moveToNext();
			for (int column = 0; column < row.length; column++) {
				assertEquals(row[column], cursor.getString(column));
			}
		}
		// A miss must give an empty cursor rather than null, or this call would throw.
		assertFalse(resolver.query(uri("search_suggest_query/zzz"), null, null, null, null).moveToFirst());
	}

	@Test
	public void givesTheSuggestionTypeAndRefusesOtherUris() {
		assertEquals(MIME, resolver.getType(uri("search_suggest_query")));
		assertEquals(MIME, resolver.getType(uri("search_suggest_query/hello")));
		// The provider's own searchSuggestUri is rejected by both getType and query.
		assertThrows(IllegalArgumentException.class,
				() -> resolver.getType(PhraseSuggestionProvider.searchSuggestUri));
		assertThrows(IllegalArgumentException.class,
				() -> resolver.query(PhraseSuggestionProvider.searchSuggestUri, null, null, null, null));
	}

	@Test
	public void isReadOnly() {
		Uri suggestions = uri("search_suggest_query");
		// Null values suffice because every write is expected to throw.
		assertThrows(UnsupportedOperationException.class, () -> resolver.insert(suggestions, null));
		assertThrows(UnsupportedOperationException.class, () -> resolver.update(suggestions, null, null, null));
		assertThrows(UnsupportedOperationException.class, () -> resolver.delete(suggestions, null, null));
	}
}
