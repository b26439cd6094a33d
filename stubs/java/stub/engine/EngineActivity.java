// Stand-in for the game engine (not rebuilt): shows the scenario file it is given as text.
package stub.engine;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Shows the text of the file named by the String extra "file"; back closes it. */
public class EngineActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("file");
        TextView text = new TextView(this);
        text.setId(android.R.id.text1);
        text.setTextSize(18);
        text.setPadding(32, 32, 32, 32);
        try {
            text.setText(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            text.setText("Cannot read " + path);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
