/*
 * Wipes both database files and the config folder, then starts the mod in its static initializer.
 * That runs once per JVM, so every test class shares one server. Tests send console lines through
 * it and read back output, player UUIDs and database rows.
 */
package net.zenredor;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;
import standin.Host;

/** The mod loaded by the stand-in host once for all tests, on fresh databases and config; console lines in, output out. */
final class Console {
    static {
        try {
            Files.deleteIfExists(Path.of("classes.db"));
            Files.deleteIfExists(Path.of("skills.db"));
            if (Files.exists(Path.of("config"))) {
                try (Stream<Path> files = Files.walk(Path.of("config"))) {
                    // Reverse path order deletes each file before the folder holding it, since a
                    // folder must be empty to delete.
                    for (Path file : files.sorted(Comparator.reverseOrder()).toList()) {
                        Files.delete(file);
                    }
                }
            }
            Host.start();
        } catch (Exception e) {
            // A failed start makes Console, and every test using it, fail to load.
            throw new ExceptionInInitializerError(e);
        }
    }

    private Console() {
    }

    static List<String> run(String... lines) {
        List<String> output = new ArrayList<>();
        for (String line : lines) {
            // Outputs are concatenated in order, one Host.run per line, so a failing line shows as
            // an error line and later lines still run.
            output.addAll(Host.run(line));
        }
        return output;
    }

    static String text(String... lines) {
        return String.join("\n", run(lines));
    }

    static UUID uuid(String player) {
        // Builds a name-based UUID from "OfflinePlayer:" and the name, the key the tests look up
        // in both databases.
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + player).getBytes(StandardCharsets.UTF_8));
    }

    /** Runs SQL with parameters on a database file; a query's rows come back with their columns joined by spaces. */
    static List<String> sql(String database, String statement, Object... values) throws Exception {
        try (Connection connection = DriverManager.getConnection("jdbc:sqlite:" + database);
             PreparedStatement prepared = connection.prepareStatement(statement)) {
            for (int i = 0; i < values.length; i++) {
                prepared.setObject(i + 1, values[i]);
            }
            List<String> rows = new ArrayList<>();
            // execute is true only for a query; an insert or update returns an empty list.
            if (prepared.execute()) {
                ResultSet result = prepared.getResultSet();
                while (result.next()) {
                    List<String> columns = new ArrayList<>();
                    for (int c = 1; c <= result.getMetaData().getColumnCount(); c++) {
                        columns.add(result.getString(c));
                    }
                    rows.add(String.join(" ", columns));
                }
            }
            return rows;
        }
    }
}
