/*
 * Answers system search suggestion queries by scanning the English phrase array for entries that
 * contain the typed text, ignoring case. Each match is returned with its translation from the
 * parallel array at the same index. The UriMatcher is filled once in the static block and gates
 * both getType and query; any other URI throws IllegalArgumentException. Insert, update and delete
 * all throw UnsupportedOperationException.
 */
package com.rendavan.android.phrasebook;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.Locale;

/**
 * Defines the phrase search suggestion provider. This supplies suggestions
 * from the phrase list to the system search.
 */
public class PhraseSuggestionProvider extends ContentProvider {

	/**
	 * Identifies the provider.
	 */
	public static final String AUTHORITY =
			"com.rendavan.android.phrasebook.ae.bc.search_suggestion_provider";

	/**
	 * Match code for search suggestion queries.
	 */
	private static final int SEARCH_SUGGEST = 1;
	
	/**
	 * Cursor columns, in the order each row in query fills them: row id, phrase, translation, then
	 * intent data.
	 */
	private static final String[] columns = {
        "_id", 
        SearchManager.SUGGEST_COLUMN_TEXT_1,
        SearchManager.SUGGEST_COLUMN_TEXT_2,
        SearchManager.SUGGEST_COLUMN_INTENT_DATA};
        
    private static final UriMatcher uriMatcher;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // The bare path and one with a trailing keyword map to the same code, and query tells them
        // apart by counting path segments.
        uriMatcher.addURI(AUTHORITY, "search_suggest_query", SEARCH_SUGGEST);
        uriMatcher.addURI(AUTHORITY, "search_suggest_query/*", SEARCH_SUGGEST);
    }

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getType(Uri uri) {
		switch (uriMatcher.match(uri)) {
		case SEARCH_SUGGEST:
			return "vnd.android.cursor.dir/vnd.android.search.suggest";
		default:
			throw new IllegalArgumentException("Unknown URL " + uri);
		}
	}
	
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        // Only search suggestion queries are supported
        if (uriMatcher.match(uri) == SEARCH_SUGGEST) {
            // The capacity of one only sets the starting size, and MatrixCursor grows as rows are
            // added.
            MatrixCursor cursor = new MatrixCursor(columns, 1);
            // Get the keyword (lower-case)
            String matchString = uri.getPathSegments().size() > 1 ? uri.getLastPathSegment().toLowerCase(Locale.US) : "";
            // Go through the phrases and their translations
            for (int i = 0; i < getContext().getResources().getStringArray(R.array.en_array).length; i++) {
            	String phrase = getContext().getResources().getStringArray(R.array.en_array)[i];
            	// The translation array must be at least as long as the English one, since both
            	// are read at index i.
            	String phrase_trans = getContext().getResources().getStringArray(R.array.ar_array)[i];
            	// Add matching phrases
            	if (phrase.toLowerCase(Locale.US).contains(matchString)) {
            		// The index goes into both _id and the intent data, so a chosen suggestion
            		// carries its phrase position. For keyword "hello", a phrase "Hello there" at
            		// index 3 becomes row 3 with data "3". With no keyword, the empty string
            		// matches every phrase.
            		cursor.addRow(new String[] {Integer.toString(i), phrase, phrase_trans, Integer.toString(i)});
            	}
            }
            return cursor;
        } else {
            throw new IllegalArgumentException("Unknown Uri: " + uri);
        }
    }
	
	public static final Uri searchSuggestUri = Uri
			.parse("content://" + AUTHORITY + "/search");


	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}
}
