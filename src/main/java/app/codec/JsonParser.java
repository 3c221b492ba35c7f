package app.codec;

import android.util.JsonReader;

import java.io.IOException;

/**
 * Kind of parser that accepts streaming json data.
 */
public interface JsonParser
{

	/**
	 * Parses the data in the given stream.
	 *
	 * @param reader the reader to parse the data from.
	 * @return the parsed data.
	 * @throws IOException if an I/O error occurs.
	 */
	Object parse( JsonReader reader ) throws IOException;

}
