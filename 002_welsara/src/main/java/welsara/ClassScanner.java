/*
 * Finds the class names under a package in a jar file or a classes directory, loads them, keeps
 * the concrete subclasses of a given type, and can build one instance of each through a chosen
 * constructor. scanJar produces the name list and keeps only its latest result, keyed on path and
 * package. findSubclasses loads each name and sends failures to handleLoadError, which either
 * swallows errors that isIgnorableError accepts or logs them and rethrows. instantiateSubclasses
 * runs findSubclasses, then filters by annotations and host platform before constructing. All
 * message text comes from the static strings table, which the static initializer fills when the
 * class is first used.
 */
package welsara;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

class ClassScanner
{
  /**
   * Host used for logging and for platform matching; it may be null, and then errors go to
   * standard error and the platform check is skipped.
   */
  private final PluginHost plugin;
  /**
   * When true, scanJar returns its previous list if the path and the slash-form package both
   * match.
   */
  private boolean cacheEnabled = true;
  /**
   * When true, load errors that isIgnorableError accepts are dropped silently; when false, every
   * load error is logged and rethrown.
   */
  private boolean ignoreKnownErrors = true;
  /**
   * Turns on the elapsed-time messages in scanJar, findSubclasses and instantiateSubclasses.
   */
  private boolean debug = false;
  /**
   * When false, only classes annotated with InheritedMarker are instantiated.
   */
  private boolean includeUnannotated = false;
  private String cachedPath;
  /**
   * Stored in slash form, because scanJar converts the package before it compares it or saves it.
   */
  private String cachedPackage;
  

  /**
   * The exact list object returned by the last scan, so a caller that changes a returned list also
   * changes what later cache hits return.
   */
  private List cache;
  
  /**
   * Takes the code source location of the class, which is the jar file or classes directory it was
   * loaded from, and returns its URI path, in which percent-escapes are decoded. A
   * URISyntaxException is printed and turned into an AssertionError that carries the URL.
   */
  public static final String getClassPath(Class clazz)
  {
    URL url = null;
    try {
      url = clazz.getProtectionDomain().getCodeSource().getLocation();
      return url.toURI().getPath();
    }
    catch (URISyntaxException e) {
      e.printStackTrace();
      throw new AssertionError(strings[0] + url);
    }
  }
  

  /**
   * Returns fully qualified names for the class entries under packageName. For example, package
   * "a.b" becomes "a/b", and the entry "a/b/C.class" gives "a.b.C" if it ends with strings[8]. The
   * match is a plain prefix test, so "a/bc/D.class" also matches "a/b".
   */
  public List scanJar(String path, String packageName)
  {
    long startTime = System.nanoTime();
    packageName = packageName.replace('.', '/');
    // A cache hit needs caching on, a stored list, and the same path and the same converted
    // package.
    if ((cacheEnabled) && ((cache != null) && (packageName.equals(cachedPackage)) && (path.equals(cachedPath)))) {
      return cache;
    }
    List classList = new ArrayList();
    File jarFile = new File(path);
    
    JarInputStream jis = null;
    try {
      if (jarFile.isDirectory()) {
        // A directory is walked by collectClasses, starting from the prefix in strings[9].
        classList = collectClasses(jarFile, classList, strings[9]);
      } else {
        jis = new JarInputStream(new FileInputStream(jarFile));
        JarEntry jarEntry;
        while ((jarEntry = jis.getNextJarEntry()) != null) {
          String entryName = jarEntry.getName();
          if ((entryName.startsWith(packageName)) && (entryName.endsWith(strings[8]))) {
            String className = entryName.replace('/', '.');
            // Cuts the last six characters off the dotted entry name.
            classList.add(className.substring(0, className.length() - 6));
          }
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      // Closing the JarInputStream also closes the FileInputStream it wraps.
      try { if (jis != null) jis.close();
      } catch (IOException ex) {
        ex.printStackTrace();
      }
    }
    // The cache is refreshed after every scan, including one that failed partway.
    if (cacheEnabled) {
      cachedPath = path;
      cachedPackage = packageName;
      cache = classList;
    }
    if (debug) {
      // Nanoseconds divided by 1000 twice gives milliseconds; for example, 2,500,000 ns becomes
      // 2.5 before it is formatted.
      System.out.println(strings[10] + NumberFormats.formatWhole((System.nanoTime() - startTime) / 1000.0 / 1000.0) + strings[11]);
    }
    
    return classList;
  }
  
  /**
   * Recursively adds names to classNames and returns that same list. listFiles returns null when
   * dir is not a readable directory, and the list then comes back unchanged.
   */
  public List collectClasses(File dir, List classNames, String packageName)
  {
    File[] files = dir.listFiles();
    if (files == null) { return classNames;
    }
    for (File f : files) {
      String fPath = f.getPath();
      // Plain files, and any entry whose path equals dir itself, are treated as leaves rather than
      // walked.
      if ((!f.isDirectory()) || (fPath.equals(dir.getPath()))) {
        if (f.getName().endsWith(strings[6])) {
          String fName = f.getName();
          fName = fName.substring(0, fName.length() - 6);
          // Each name is the current prefix, strings[7], and the file name with its last six
          // characters removed.
          classNames.add(packageName + strings[7] + fName);
        }
      } else {
        // A subdirectory's prefix is just its own name when the current prefix equals strings[4];
        // otherwise it is the current prefix, strings[5] and the name, so the prefix grows by one
        // level per folder.
        collectClasses(f, classNames, packageName.equals(strings[4]) ? f.getName() : packageName + strings[5] + f.getName());
      }
    }
    
    return classNames;
  }
  
  /**
   * Class.forName also initializes each class, so static initializers run during the scan. Only
   * concrete classes that are not interfaces, are assignable to superClass and are not superClass
   * itself are kept. A failure that handleLoadError rethrows ends the whole loop.
   */
  public List findSubclasses(String path, String classPackage, Class superClass) {
    long startTime = System.nanoTime();
    List classes = new ArrayList();
    for (String className : (List<String>) scanJar(path, classPackage)) {
      try {
        Class clazz = Class.forName(className);
        int mod = clazz.getModifiers();
        if ((superClass.isAssignableFrom(clazz)) && (!Modifier.isAbstract(mod)) && (!Modifier.isInterface(mod)) && (clazz != superClass)) {
          classes.add(clazz);
        }
      } catch (Throwable t) {
        handleLoadError(className, t);
      }
    }
    if (debug) {
      System.out.println(strings[12] + NumberFormats.formatWhole((System.nanoTime() - startTime) / 1000.0 / 1000.0) + strings[13]);
    }
    
    return classes;
  }
  
  /**
   * Returns quietly only when ignoreKnownErrors is on and the error is ignorable. Otherwise it
   * logs to the host logger, or to standard error when there is no host, and then rethrows the
   * original throwable unchanged, even a checked one.
   */
  public void handleLoadError(String className, Throwable t)
  {
    if ((!ignoreKnownErrors) || (!isIgnorableError(t))) {
      if (plugin != null) {
        logErrorToLogger(className, t);
      } else {
        logError(className, t);
      }
      // sneakyThrow never returns; the throw keyword only satisfies the compiler.
      throw sneakyThrow(t);
    }
  }
  
  /**
   * Looks at no more than two levels of causes. rootThrowable is t's cause, or t itself. causedBy
   * is rootThrowable's cause, or rootThrowable. For example, a NoClassDefFoundError wrapping a
   * ClassNotFoundException is ignorable. An ExceptionInInitializerError wrapping a
   * NullPointerException is not, so it gets rethrown.
   */
  public boolean isIgnorableError(Throwable t) {
    Throwable rootThrowable = t.getCause();
    if (rootThrowable == null) {
      rootThrowable = t;
    }
    Throwable causedBy = rootThrowable.getCause();
    if (causedBy == null) {
      causedBy = rootThrowable;
    }
    String prefix = strings[21];
    String t1msg = rootThrowable.getMessage();
    String t2msg = causedBy.getMessage();
    // Null messages are replaced so the contains checks below cannot throw.
    if (t1msg == null) { t1msg = strings[22];
    }
    if (t2msg == null) { t2msg = strings[23];
    }
    

    // True for a ClassNotFoundException, or for a LinkageError that has no cause, a
    // ClassNotFoundException cause, a LinkageError cause whose message contains strings[24] or
    // strings[25], a LinkageError cause whose own cause is a ClassNotFoundException, or a
    // ClassCastException cause whose cause's message contains strings[26].
    return ((t instanceof ClassNotFoundException)) || (((t instanceof LinkageError)) && ((t.getCause() == null) || ((rootThrowable instanceof ClassNotFoundException)) || (((rootThrowable instanceof LinkageError)) && ((t1msg.contains(strings[24])) || (t1msg.contains(strings[25])))) || (((rootThrowable instanceof LinkageError)) && ((causedBy instanceof ClassNotFoundException))) || (((rootThrowable instanceof ClassCastException)) && (t2msg.contains(strings[26])))));
  }
  
  private void logError(String preMsg, Throwable throwable)
  {
    System.err.println(strings[20] + preMsg);
    System.err.println(stackTraceToString(throwable));
  }
  
  private void logErrorToLogger(String preMsg, Throwable throwable) {
    plugin.getLogger().severe(strings[19] + preMsg);
    plugin.getLogger().severe(stackTraceToString(throwable));
  }
  
  private static final String stackTraceToString(Throwable throwable) {
    StringWriter stringWriter = null;
    try {
      stringWriter = new StringWriter();
      printCauseChain(throwable, stringWriter);
      return stringWriter.toString();
    } finally {
      if (stringWriter != null) {
        try {
          stringWriter.close();
        } catch (IOException ignore) {}
      }
    }
  }
  
  /**
   * Writes each throwable in the cause chain, then its frames prefixed by strings[1], with
   * strings[2] printed between links. Closing the PrintWriter also closes the StringWriter, but
   * StringWriter.close has no effect, so its buffer can still be read afterward.
   */
  private static final void printCauseChain(Throwable t, StringWriter stringWriter) {
    PrintWriter pw = null;
    try {
      pw = new PrintWriter(stringWriter);
      while (t != null) {
        pw.println(t);
        for (StackTraceElement element : t.getStackTrace()) {
          pw.println(strings[1] + element);
        }
        t = t.getCause();
        if (t != null) {
          pw.print(strings[2]);
        }
      }
    } finally {
      if (pw != null) {
        pw.close();
      }
    }
  }
  
  /**
   * Loads and initializes every class found under packagePath for the package in strings[3], so
   * their static initializers run. Errors are handled the same way as in findSubclasses.
   */
  public void loadClasses(String packagePath)
  {
    for (String className : (List<String>) scanJar(packagePath, strings[3])) {
      try {
        Class.forName(className);
      } catch (Throwable t) {
        handleLoadError(className, t);
      }
    }
  }
  
  public List instantiateSubclassesOf(Class superClass, Class[] consParams, Object[] consArgs)
  {
    // Scans the location superClass itself was loaded from, using the package in strings[14].
    return instantiateSubclasses(getClassPath(superClass), strings[14], superClass, consParams, consArgs);
  }
  
  /**
   * A class is built only if it lacks SkipInstantiation, has InheritedMarker unless
   * includeUnannotated is set, and passes the platform check. The declared constructor is tried
   * first and made accessible when it is not public; if that lookup throws, the public
   * getConstructor is tried instead. Any failure while building one class is printed and the loop
   * moves on to the next class.
   */
  public List instantiateSubclasses(String path, String classPackage, Class superClass, Class[] consParams, Object[] consArgs)
  {
    PluginHost plugin2 = plugin;
    long startTime = System.nanoTime();
    
    List classes = findSubclasses(path, classPackage, superClass);
    List objects = new ArrayList();
    Constructor cons = null;
    for (Class clazz : (List<Class>) classes) {
      if ((clazz.getAnnotation(SkipInstantiation.class) == null) && ((includeUnannotated) || (clazz.getAnnotation(InheritedMarker.class) != null))) {
        Platform platform = (Platform)clazz.getAnnotation(Platform.class);
        // A class passes when it has no Platform annotation, when there is no host, or when its
        // value equals the host's platform.
        if ((platform == null) || (plugin2 == null) || (platform.value() == plugin2.getPlatform())) {
          try {
            try { cons = clazz.getDeclaredConstructor(consParams);
              if (!Modifier.isPublic(cons.getModifiers())) {
                cons.setAccessible(true);
              }
              
            } catch (Throwable t2) { cons = clazz.getConstructor(consParams); }
            
            if (cons == null) {
              throw new NoSuchMethodException(strings[15] + clazz.getName() + ' ' + Arrays.toString(consParams));
            }
            
            // consArgs must match consParams in count and type, or newInstance throws and the
            // catch below reports it.
            Object object = cons.newInstance(consArgs);
            objects.add(object);
          } catch (Throwable t) {
            String conParamsStr = null;
            if (cons != null) conParamsStr = Arrays.toString(cons.getParameterTypes());
            System.err.println(clazz.getName() + strings[16] + conParamsStr);
            t.printStackTrace();
          }
        }
      } }
    if (debug) {
      System.out.println(strings[17] + NumberFormats.formatWhole((System.nanoTime() - startTime) / 1000.0 / 1000.0) + strings[18]);
    }
    
    return objects;
  }
  
  public ClassScanner(PluginHost plugin)
  {
    this.plugin = plugin;
  }
  
  public void setCacheEnabled(boolean boo) {
    cacheEnabled = boo;
    // Turning caching off also drops the stored list, so turning it back on starts with an empty
    // cache.
    if (!boo) {
      cachedPath = null;
      cachedPackage = null;
      cache = null;
    }
  }
  
  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased and never checked, so the original throwable propagates as it is.
    throw (T) thrown;
  }
  
  /**
   * Fills entries 0 through 26, which the methods above index directly.
   */
  private static final void initStrings() {
    strings = new String[] { StringCipher.decode("", 264473784), StringCipher.decode("", 622455444), StringCipher.decode("", -1356521743), StringCipher.decode("", 571840136), StringCipher.decode("", 695839763), StringCipher.decode("", 428236000), StringCipher
      .decode("", -811953118), StringCipher.decode("", 1698909995), StringCipher.decode("", 56712507), StringCipher.decode("", 420942873), StringCipher.decode("", 2071297462), StringCipher
      .decode("", 1538094390), StringCipher.decode("", 537218296), StringCipher.decode("", 389629686), StringCipher.decode("", -524180894), StringCipher
      .decode("", -1982359690), StringCipher.decode("", -1286218087), StringCipher.decode("", 434742706), StringCipher.decode("", 542359275), StringCipher
      .decode("", -1372714805), StringCipher.decode("", 874562057), StringCipher.decode("", 534896374), StringCipher.decode("", -724886036), StringCipher.decode("", -1180712020), StringCipher
      .decode("", -654201684), StringCipher.decode("", -1383607055), StringCipher.decode("", 1560884828) };
  }
  


  private static String[] strings;
  

  static
  {
    initStrings();
  }
}
