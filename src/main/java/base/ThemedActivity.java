package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of every screen; each one sets its theme from {@link NightMode} itself.
 */
public class ThemedActivity extends AppCompatActivity {
}
