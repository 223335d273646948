package com.prisaren.ncertclass8maths;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): launches the launcher activity under Robolectric, lets the splash
 * pass, prints the texts of the home screen and writes target/home-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends HostSetup {
    /**
     * Prints and saves rather than asserting, so it passes whenever the home screen can be built
     * and drawn.
     */
    @Test
    public void start() throws Exception {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the splash's background thread, so the home screen has been started before
        // follow looks for it.
        splash.background.join();
        NavigationLayout home = follow(splash, NavigationLayout.class);
        View screen = home.getWindow().getDecorView();
        System.out.println("Home screen: " + String.join(" | ", texts(screen)));
        // createBitmap throws when the decor view has a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or the stream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home-screen.png");
    }
}
