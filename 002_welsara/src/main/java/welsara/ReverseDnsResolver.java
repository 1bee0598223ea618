package welsara;
import kotlin.text.StringsKt;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Driver;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class ReverseDnsResolver {
	private final PluginHost plugin;

	protected final static String emptyText = "", emptyString = "";
	private Object resolver;
	private Method lookupMethod, resultMethod, hostnameMethod;
	protected final static ReverseDnsResolverCompanion defaultInstance = new ReverseDnsResolverCompanion(null);

	public final String resolve(@Nullable String ip) {
		return this.reverseLookup(ip);
	}

	/**
	 * Looks up an address through the loaded resolver.
	 * @param ip Address to query
	 * @return the looked-up text, or a fallback text when there is no resolver, no result or the lookup fails
	 */
	public final String reverseLookup(@Nullable String ip) {
		if (ip == null) return StringDecoder.decode("", -1721263982);

		Object ldr = resolver;
		if (ldr == null) return StringDecoder.decode("", -598090452);
		try {
			Object result = hostnameMethod.invoke(resultMethod.invoke(lookupMethod.invoke(ldr, InetAddress.getByName(ip))));
			String hostname = result instanceof String ? (String) result : null;
			return hostname != null ? hostname : StringDecoder.decode("", 1520897575);
		} catch (Exception xc) {
			ConfigManager.handleException((ConfigManager) this.plugin.getProvider(ConfigManager.class), xc, 0, 2, null);
			return StringDecoder.decode("", -1459678255);
		}
	}

	/**
	 * Returns the lookup result for the address when it matches one of the aliases,
	 * or else when allowed hosts are configured and it matches none of them.
	 */
	public final String findMatch(@Nullable String ip) {
		if (ip == null) return null;
		Config config = ((ConfigManager) this.plugin.getProvider(ConfigManager.class)).getDriver();
		if (!config.isResolveEnabled()) return null;

		Lazy host = ComponentFactory.create((Function0) new ValueSupplier(this, ip));
		if (config.getAliases().length != 0) {
			for (String alias : config.getAliases()) {
				if (StringsKt.equals(alias, (String) host.getValue(), true)) return (String) host.getValue();
			}
		}

		if (config.getAllowedHosts().length == 0) return null;

        for (String alias : config.getAllowedHosts())
			if (StringsKt.equals(alias, (String) host.getValue(), true)) return null;

		return (String) host.getValue();
	}

	/**
	 * Loads the resolver from the files of a directory and checks it with a test lookup.
	 * @param plugin Api
	 * @param librariesDir directory whose files are put on the class path
	 * @param depDir file passed to the constructor of the loaded class
	 */
	public ReverseDnsResolver(@NotNull PluginHost plugin, @NotNull File librariesDir, @NotNull File depDir) {
		this.plugin = plugin;

		String version;

		try {
			File[] files = librariesDir.listFiles((FilenameFilter) LibraryFileFilter.INSTANCE);
			Intrinsics.checkNotNull(files);
			List<URL> urlList = new ArrayList<>(files.length);
			for (File pomFile : files) {
				urlList.add(pomFile.toURI().toURL());
			}
			URL[] resources = urlList.toArray(new URL[0]);
			URLClassLoader classLoader = new URLClassLoader(resources, Driver.class.getClassLoader());
			Object resolverz = classLoader.loadClass(StringDecoder.decode("", -1126824547))
					.getConstructor(File.class).newInstance(depDir);
			this.resolver = resolverz.getClass().getMethod(StringDecoder.decode("", 263440358)).invoke(resolverz);
			Object object = this.resolver;
			Intrinsics.checkNotNull(object);
            this.lookupMethod = object.getClass().getMethod(StringDecoder.decode("", 1148353802), InetAddress.class);
            this.resultMethod = lookupMethod.getReturnType().getMethod(StringDecoder.decode("", -1868119024));
            this.hostnameMethod = resultMethod.getReturnType().getMethod(StringDecoder.decode("", -2129958626));
            plugin.getLogger().info(StringDecoder.decode("", -110189616));
			version = reverseLookup(StringDecoder.decode("", -1867501318));
			if (!Preconditions.equalsNullSafe((Object) version, (Object) StringDecoder.decode("", -1152313803))) {
				plugin.getLogger().warning(StringDecoder.decode("", 1893569341) + version + ')');
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
