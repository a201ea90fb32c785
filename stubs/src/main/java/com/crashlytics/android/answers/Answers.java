// Stand-in for Answers (com.crashlytics.android.answers, not served): the analytics kit; it
// sends nothing anywhere.
package com.crashlytics.android.answers;

import io.fabric.sdk.android.Kit;

public class Answers extends Kit<Boolean> {
    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:answers";
    }
}
