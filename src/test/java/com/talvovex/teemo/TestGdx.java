/*
 * Headless libGDX setup for JVM tests. setUp replaces every Gdx static on each call: files through
 * a proxy over LwjglFiles, and the app, input, audio, graphics and GL through proxies that all
 * share one handler. That handler answers getWidth and getHeight and otherwise returns defaults,
 * or further proxies for interface return types. startGame calls setUp first and then runs the
 * game's start steps in the order the game needs them: settings, a synchronous asset load, UI,
 * audio and finally the Director. Anything that touches Gdx must therefore come after setUp.
 */
package com.talvovex.teemo;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL11;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.specific.UiFactory;

/**
 * Headless libGDX for tests: the natives, real files (assets/ is the working directory; local
 * and external files go to a fresh temporary folder, localDir) and test doubles for the app, GL,
 * graphics, input and audio whose calls do nothing and return 0, false, null or a double of the
 * returned interface (so sounds and music load as do-nothing doubles); graphics reports a 960x640
 * screen and no GL20, so batches take the GL10 path.
 */
public class TestGdx {

	public static File localDir;

	public static void setUp() {
		GdxNativesLoader.load();
		final Files files = new LwjglFiles();
		// nanoTime gives each setUp a new folder, so saves never carry over between setUps; the
		// folder is not deleted afterwards.
		localDir = new File(System.getProperty("java.io.tmpdir"), "gdx-local-" + System.nanoTime());
		localDir.mkdirs();
		Gdx.files = (Files) Proxy.newProxyInstance(TestGdx.class.getClassLoader(),
				new Class<?>[] { Files.class }, new InvocationHandler() {
					// local and external both resolve under localDir with the path as given; every
					// other call, such as internal, goes to LwjglFiles, which resolves against the
					// working directory.
					public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
						return method.getName().matches("local|external") ? new FileHandle(new File(localDir,
								(String) args[0])) : method.invoke(files, args);
					}
				});
		Gdx.app = stub(Application.class);
		Gdx.input = stub(Input.class);
		Gdx.audio = stub(Audio.class);
		Gdx.graphics = stub(Graphics.class);
		Object gl = Proxy.newProxyInstance(TestGdx.class.getClassLoader(),
				new Class<?>[] { GL11.class, GL20.class }, HANDLER);
		// A single proxy implements both GL11 and GL20, so every GL static shares it and every GL
		// call ends in HANDLER.
		Gdx.gl = Gdx.gl10 = Gdx.gl11 = (GL11) gl;
		Gdx.gl20 = (GL20) gl;
	}

	/** setUp, then what the game's start does without a window: settings, all assets, UI, Director. */
	public static void startGame() {
		setUp();
		Config.init();
		ResourceManager.load();
		// Loads synchronously, calling loading until progress reaches 1; only then does loaded
		// make the assets available.
		while (ResourceManager.getProgress() < 1) {
			ResourceManager.loading();
		}
		ResourceManager.loaded();
		UiFactory.init();
		AudioManager.init();
		Director.init();
	}

	@SuppressWarnings("unchecked")
	public static <T> T stub(Class<T> type) {
		return (T) Proxy.newProxyInstance(TestGdx.class.getClassLoader(), new Class<?>[] { type },
				HANDLER);
	}

	private static final InvocationHandler HANDLER = new InvocationHandler() {
		public Object invoke(Object proxy, Method method, Object[] args) {
			// Matched by name on every proxied interface, not only Graphics.
			if (method.getName().equals("getWidth")) {
				return 960;
			} else if (method.getName().equals("getHeight")) {
				return 640;
			}
			Class<?> type = method.getReturnType();
			// Interfaces get doubles too: the asset manager waits forever on a null Sound or Music.
			return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0)
					: type.isInterface() ? stub(type) : null;
		}
	};
}
