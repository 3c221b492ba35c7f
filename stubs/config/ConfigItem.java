// Stand-in for a shrunk library configuration entry.
package config;

public final class ConfigItem {
}
