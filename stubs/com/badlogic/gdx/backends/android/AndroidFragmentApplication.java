/*
 * Stand-in for libGDX's Android backend (gdx-backend-android's AndroidFragmentApplication), a renderer: there is
 * no GL surface on this host. It hands the application to the served headless backend (gdx-backend-headless),
 * which sets Gdx.app, files, graphics, input, audio and net and runs the listener's create, the posted runnables
 * and render on its own thread. Its GL is a plain one that draws nothing, and internal files are the app's
 * assets, as on Android. Only the members that the game calls.
 */
package com.badlogic.gdx.backends.android;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * A fragment that runs a libGDX application; its view stands where the GL surface would.
 */
public class AndroidFragmentApplication extends Fragment {

    /** What the hosting activity does when the application exits. */
    public interface Callbacks {
        void exit();
    }

    /** The running application: the Gdx statics are one set, so one application runs at a time. */
    private static HeadlessApplication running;
    private HeadlessApplication application;

    /** Starts the application on the headless backend; returns the view that stands for its surface. */
    public View initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config) {
        final Context context = getActivity().getApplicationContext();
        HeadlessApplicationConfiguration headless = new HeadlessApplicationConfiguration();
        headless.updatesPerSecond = 20;
        if (running != null) {
            running.exit();
        }
        running = application = new HeadlessApplication(listener, headless) {
            @Override
            protected void mainLoop() {
                // before create: the surface's GL, and internal files read from the app's assets
                Gdx.gl = Gdx.gl20 = plainGL();
                Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[] {Files.class},
                        (proxy, method, args) -> method.getName().equals("internal")
                                || method.getName().equals("getFileHandle") && args[1] == Files.FileType.Internal
                                ? new AssetFile(context, new File((String) args[0])) : method.invoke(files, args));
                super.mainLoop();
            }
        };
        return new View(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (application != null) {
            application.exit();
        }
    }

    /** A GL that draws nothing: its shaders compile and link, its objects have no handles. */
    private static GL20 plainGL() {
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (proxy, method, args) -> {
            String name = method.getName();
            if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
                    && ((int) args[1] == GL20.GL_COMPILE_STATUS || (int) args[1] == GL20.GL_LINK_STATUS)) {
                ((IntBuffer) args[2]).put(0, 1);
            }
            Class<?> type = method.getReturnType();
            if (name.equals("glCreateShader") || name.equals("glCreateProgram")) {
                return 1;
            }
            return type == int.class ? 0 : type == boolean.class ? false : type == float.class ? 0f : type == String.class ? "" : null;
        });
    }

    /** An internal file: one of the app's assets. */
    private static final class AssetFile extends FileHandle {
        private final Context context;

        AssetFile(Context context, File file) {
            super(file, Files.FileType.Internal);
            this.context = context;
        }

        @Override
        public InputStream read() {
            try {
                return context.getAssets().open(path());
            } catch (IOException e) {
                throw new GdxRuntimeException("Error reading file: " + file, e);
            }
        }

        @Override
        public boolean exists() {
            try {
                read().close();
                return true;
            } catch (IOException | GdxRuntimeException e) {
                return false;
            }
        }

        @Override
        public FileHandle child(String name) {
            return new AssetFile(context, path().isEmpty() ? new File(name) : new File(file, name));
        }

        @Override
        public FileHandle sibling(String name) {
            return parent().child(name);
        }

        @Override
        public FileHandle parent() {
            File parent = file.getParentFile();
            return new AssetFile(context, parent != null ? parent : new File(""));
        }
    }
}
