/*
 * Single callback that hands over the environment variables as one new string.
 */
package editors;

public interface ConfigUpdateListener {
    void onEnvironmentVariablesChanged(String environmentVariables);
}
