/*
 * Builds the phenotype content URI by appending the URI-encoded clearcut name to the phenotype
 * provider base; loading the class first constructs a PhenotypeFlags(1).
 */
package app.obnerix.ui;

import android.net.Uri;

import phenotype.PhenotypeFlags;

public abstract class PhenotypeUri {
    static {
        new PhenotypeFlags(1);
    }

    public static Uri getContentUri() {
        String valueOf = String.valueOf(Uri.encode("com.google.android.gms.clearcut.public"));
        return Uri.parse(valueOf.length() != 0 ? "content://com.google.android.gms.phenotype/".concat(valueOf) : new String("content://com.google.android.gms.phenotype/"));
    }

}
