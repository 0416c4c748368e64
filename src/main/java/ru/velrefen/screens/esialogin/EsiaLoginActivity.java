// Stand-in for the outside ESIA (Gosuslugi) sign-in page, which can't be had here: no real
// protocol. The person types an ESIA user id, and the screen hands back an authorization code the
// way the real page's redirect would, for the app's own code to send to api/v2/esia/auth.
package ru.velrefen.screens.esialogin;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ru.velrefen.R;

/**
 * Takes ESIA_URL and REDIRECT_URL (both may be absent, as when the profile binds ESIA) and returns
 * RESULT_OK with CODE and REDIRECT_URL (empty when none was given). Back returns RESULT_CANCELED.
 */
public class EsiaLoginActivity extends AppCompatActivity {

    public static final String ESIA_URL = "ESIA_URL";
    public static final String REDIRECT_URL = "REDIRECT_URL";
    public static final String CODE = "CODE";
    /** The code the stand-in issues is this prefix plus the ESIA user id. */
    public static final String CODE_PREFIX = "esia-code-";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esia_login);
        TextView url = findViewById(R.id.esia_login_url);
        url.setText(getIntent().getStringExtra(ESIA_URL));
        EditText esiaId = findViewById(R.id.esia_login_id);
        findViewById(R.id.esia_login_button).setOnClickListener(v -> {
            String id = esiaId.getText().toString().trim();
            Intent result = new Intent();
            result.putExtra(CODE, CODE_PREFIX + id);
            String redirectUrl = getIntent().getStringExtra(REDIRECT_URL);
            result.putExtra(REDIRECT_URL, redirectUrl == null ? "" : redirectUrl);
            setResult(RESULT_OK, result);
            finish();
        });
    }
}
