package app.dex;

import androidx.activity.d_2;

import java.util.Arrays;

/** Thrown when a looked-for name is not among the names that were found. */
public final class DexLookupException extends RuntimeException {

  /**
   * The message names the missing patch, then prints both the wanted and the found names with
   * Arrays.toString.
   */
  public DexLookupException(String wantedPatchName, String[] wanted, String[] actual) {
    super(
        d_2.appendStrings(
            new StringBuilder("Could not find '")
                .append(wantedPatchName)
                .append("'. Looked for: ")
                .append(Arrays.toString(wanted))
                .append(", but only found: "),
            Arrays.toString(actual),
            "."));
  }
}
