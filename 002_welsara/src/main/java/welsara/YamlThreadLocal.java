/*
 * Supplies each thread with its own Yaml instance built from the shared factory settings. The
 * instance is created on first access per thread and then reused by that thread.
 */
package welsara;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.Constructor;

// Keeps one block-style Yaml instance per thread.
class YamlThreadLocal extends ThreadLocal {

    protected final SnakeYamlFactory settings;

    protected Yaml createYaml() {
        // The representer receives this holder, which gives it access to the shared settings.
        YamlRepresenter representer = new YamlRepresenter(this);
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        // Loading uses a default Constructor with default LoaderOptions; only dumping is set to
        // block style.
        return new Yaml(new Constructor(new LoaderOptions()), representer, options);
    }

    YamlThreadLocal(SnakeYamlFactory settings) {
        this.settings = settings;
    }

    @Override
    protected Object initialValue() {
        // ThreadLocal calls this once per thread, on that thread's first get.
        return this.createYaml();
    }
}
