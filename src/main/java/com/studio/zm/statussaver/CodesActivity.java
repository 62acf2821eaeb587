/*
 * Reads the bundled assets countries.txt and codes.txt line by line and shows each in its own
 * TextView on the codes screen. The two blocks repeat one pattern: read into a StringBuilder,
 * close the reader in finally, then set the text.
 */
package com.studio.zm.statussaver;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class CodesActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_codes);

        // countries stays null if the asset cannot be opened; if reading fails partway, it keeps
        // the lines read so far.
        StringBuilder countries = null;
        {
            BufferedReader br = null;
            try {
                br = new BufferedReader(new InputStreamReader(getAssets().open("countries.txt")));

                countries = new StringBuilder();
                String line;
                while  ((line = br.readLine()) != null) {
                    countries.append(line);
                    // readLine strips line endings, so one is added back after every line, the
                    // last included: "a\r\nb" becomes "a\nb\n".
                    countries.append('\n');
                }
            } catch (IOException e) {
                Toast.makeText(getApplicationContext(), "Error reading file!", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            } finally {
                // The reader is closed on success and on failure, and an error while closing is
                // ignored.
                try {
                    if (br != null) {
                        br.close();
                    }
                } catch (IOException ignored) {}
            }
        }

        TextView countries_textView = findViewById(R.id.countries);
        // The StringBuilder is passed as the CharSequence itself, so the text shows what was read,
        // even if the read was cut short.
        countries_textView.setText(countries);

        // This block works the same way for codes.txt, with its own reader and its own null or
        // partial result.
        StringBuilder codes = null;
        {
            BufferedReader br = null;
            try {
                br = new BufferedReader(new InputStreamReader(getAssets().open("codes.txt")));

                codes = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    codes.append(line);
                    codes.append('\n');
                }
            } catch (IOException e) {
                Toast.makeText(getApplicationContext(), "Error reading file!", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            } finally {
                try {
                    if (br != null) {
                        br.close();
                    }
                } catch (IOException ignored) {}
            }
        }

        TextView codes_textView = findViewById(R.id.codes);
        codes_textView.setText(codes);
    }
}
