/*
 * Enum singleton that turns stored detection settings into numbers: a difficulty level and a
 * sequence of action codes. Both methods compare preference values with localized resource
 * strings, so a stored value must equal the current string exactly.
 */
package library.cdpdata.com.cdplibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.taotao.passenger.R;

public enum DetectionConfig {
    INSTANCE;

    public int getDifficulty(Context context, SharedPreferences preferences) {
        // A missing key falls back to the normal string, which gives 2. A value that matches none
        // of the four strings gives -1.
        String complexity = preferences.getString("comlexity", context.getString(R.string.normal));
        if (context.getString(R.string.easy).equals(complexity)) {
            return 1;
        } else if (context.getString(R.string.normal).equals(complexity)) {
            return 2;
        } else if (context.getString(R.string.hard).equals(complexity)) {
            return 3;
        } else if (context.getString(R.string.hell).equals(complexity)) {
            return 4;
        } else {
            return -1;
        }
    }

    public int[] getSequencesInt(Context context, SharedPreferences preferences) {
        String seq = preferences.getString("detectList", "BLINK MOUTH NOD YAW");
        // Splitting on runs of whitespace lets several spaces separate tokens. A token that
        // matches none of the four strings keeps the array's default of 0.
        String[] splitSeq = seq.split("\\s+");

        int[] sequences = new int[splitSeq.length];
        for (int i = 0; i < splitSeq.length; i++) {
            if (context.getString(R.string.blink).equals(splitSeq[i])) {
                sequences[i] = 0;
            } else if (context.getString(R.string.mouth).equals(splitSeq[i])) {
                sequences[i] = 1;
            } else if (context.getString(R.string.yaw).equals(splitSeq[i])) {
                sequences[i] = 2;
            } else if (context.getString(R.string.nod).equals(splitSeq[i])) {
                sequences[i] = 3;
            }
        }

        return sequences;
    }
}
