/*
 * Declares a final subclass of FlutterActivity with no overrides, so Flutter's default activity
 * behavior applies unchanged.
 */
package com.brasadex.pinoyhenyo.pinoy_henyo_f;

import io.flutter.embedding.android.FlutterActivity;

public final class MainActivity extends FlutterActivity {
}
