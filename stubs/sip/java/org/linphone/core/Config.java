// Part of the stand-in for the SIP engine (not the real SDK): written from the calls the app makes.
package org.linphone.core;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A sectioned key/value store in the ini style ("[section]" then "key=value" lines). It is read
 * from the file it was made for, on top of an optional read-only factory file whose values serve
 * when the file itself has no entry, and every change is written back to the file at once.
 */
public class Config {
    private final String path;
    private final Map<String, Map<String, String>> sections = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> factory = new LinkedHashMap<>();
    private int held;

    Config(String path, String factoryPath) {
        this.path = path;
        read(factoryPath, factory);
        read(path, sections);
    }

    private static void read(String file, Map<String, Map<String, String>> into) {
        if (file == null || !new File(file).isFile()) return;
        try {
            Map<String, String> current = null;
            for (String raw : Files.readAllLines(new File(file).toPath(), StandardCharsets.UTF_8)) {
                String line = raw.trim();
                if (line.isEmpty() || line.startsWith("#") || line.startsWith(";")) continue;
                if (line.startsWith("[") && line.endsWith("]")) {
                    current = into.computeIfAbsent(line.substring(1, line.length() - 1).trim(), k -> new LinkedHashMap<>());
                } else if (current != null && line.indexOf('=') > 0) {
                    int eq = line.indexOf('=');
                    current.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
        } catch (IOException e) {
            System.err.println("[Config] Cannot read " + file + ": " + e);
        }
    }

    /** Reads a file of the form {@code <config><section name="s"><entry name="k">v</entry></section></config>}. */
    public synchronized int loadFromXmlFile(String xmlPath) {
        if (xmlPath == null || !new File(xmlPath).isFile()) return -1;
        try {
            NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(xmlPath))
                    .getElementsByTagName("section");
            for (int i = 0; i < list.getLength(); i++) {
                Element section = (Element) list.item(i);
                NodeList entries = section.getElementsByTagName("entry");
                for (int j = 0; j < entries.getLength(); j++) {
                    Element entry = (Element) entries.item(j);
                    put(section.getAttribute("name"), entry.getAttribute("name"), entry.getTextContent().trim());
                }
            }
            sync();
            return 0;
        } catch (Exception e) {
            System.err.println("[Config] Cannot read " + xmlPath + ": " + e);
            return -1;
        }
    }

    private String get(String section, String key) {
        Map<String, String> s = sections.get(section);
        if (s != null && s.containsKey(key)) return s.get(key);
        Map<String, String> f = factory.get(section);
        return f == null ? null : f.get(key);
    }

    private void put(String section, String key, String value) {
        if (value == null) {
            Map<String, String> s = sections.get(section);
            if (s != null) s.remove(key);
        } else {
            sections.computeIfAbsent(section, k -> new LinkedHashMap<>()).put(key, value);
        }
    }

    private void set(String section, String key, String value) {
        put(section, key, value);
        // Every change outside edit() rewrites the whole file at once, whereas the real SDK's
        // config only marks itself modified and writes on sync().
        if (held == 0) sync();
    }

    /** Runs several changes and writes the file once. */
    synchronized void edit(Runnable changes) {
        held++;
        try {
            changes.run();
        } finally {
            held--;
        }
        if (held == 0) sync();
    }

    public synchronized String getString(String section, String key, String defaultValue) {
        String v = get(section, key);
        return v == null ? defaultValue : v;
    }

    public synchronized void setString(String section, String key, String value) {
        set(section, key, value);
    }

    public synchronized boolean getBool(String section, String key, boolean defaultValue) {
        String v = get(section, key);
        if (v == null) return defaultValue;
        try {
            return Integer.parseInt(v) != 0;
        } catch (NumberFormatException e) {
            return Boolean.parseBoolean(v);
        }
    }

    public synchronized void setBool(String section, String key, boolean value) {
        set(section, key, value ? "1" : "0");
    }

    public synchronized int getInt(String section, String key, int defaultValue) {
        String v = get(section, key);
        try {
            return v == null ? defaultValue : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public synchronized void setInt(String section, String key, int value) {
        set(section, key, String.valueOf(value));
    }

    public synchronized float getFloat(String section, String key, float defaultValue) {
        String v = get(section, key);
        try {
            return v == null ? defaultValue : Float.parseFloat(v);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public synchronized void setFloat(String section, String key, float value) {
        set(section, key, String.valueOf(value));
    }

    public synchronized boolean hasEntry(String section, String key) {
        return get(section, key) != null;
    }

    public synchronized boolean hasSection(String section) {
        return sections.containsKey(section) || factory.containsKey(section);
    }

    public synchronized void cleanSection(String section) {
        sections.remove(section);
        if (held == 0) sync();
    }

    synchronized List<String> sectionNames() {
        List<String> names = new ArrayList<>(factory.keySet());
        for (String s : sections.keySet()) if (!names.contains(s)) names.add(s);
        return names;
    }

    /** Writes the store to its file. */
    public synchronized void sync() {
        if (path == null) return;
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Map<String, String>> s : sections.entrySet()) {
            sb.append('[').append(s.getKey()).append("]\n");
            for (Map.Entry<String, String> e : s.getValue().entrySet()) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('\n');
            }
            sb.append('\n');
        }
        try {
            File file = new File(path);
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            Files.write(file.toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            System.err.println("[Config] Cannot write " + path + ": " + e);
        }
    }
}
