/* Stand-in for Flutter's FlutterActivity (an engine that cannot run here): a plain Activity. */
package io.flutter.embedding.android;

import android.app.Activity;

public class FlutterActivity extends Activity {
}
