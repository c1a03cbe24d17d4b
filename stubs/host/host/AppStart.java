// Stand-in for the phone's launcher: the start command. Starts the content server stand-in, launches
// TMWAndroid as the launcher would, answers the consent form as a user would, lets the loading finish,
// saves the screen as a PNG under target/ and prints the texts shown. Run: mvn -pl app test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
package host;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tcc.android.tmw.TMWAndroid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        ContentServer.start();
        Host.installProviders();
        Activity activity = Robolectric.buildActivity(TMWAndroid.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // First start: the consent form (R.bool.gdpr) comes up over the home screen; the user accepts it.
        Host.runUntil(() -> Host.tapDialog(AlertDialog.BUTTON_POSITIVE), 5000);
        Host.runUntil(() -> {
            RecyclerView list = screen.findViewById(com.tcc.android.tmw.R.id.recycler_view);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 1;
        });
        Host.runUntil(() -> false, 2000); // the pictures
        String file = System.getProperty("screen.dir", "target") + "/screen-home.png";
        Host.screenshot(screen, file);
        System.out.println("Screen saved as " + file);
        for (String text : Host.texts(screen))
            System.out.println("  " + text);
    }
}
