package com.bradaRix;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import com.facebook.react.ReactActivity;

public class MainActivity extends ReactActivity {

    private static TextToSpeech textToSpeech;

    @Override
    protected String getMainComponentName() {
        return "bradaRix";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textToSpeech = new TextToSpeech(this, null);
    }

    /**
     * Speaks the text with the activity's TextToSpeech; nothing is spoken before the activity is up.
     */
    public static void speak(String text) {
        if (textToSpeech != null) {
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "AVPlaySound");
        }
    }
}
