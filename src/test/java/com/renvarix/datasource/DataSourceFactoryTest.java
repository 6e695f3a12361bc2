/*
 * Tests how DataSourceFactory turns a source string into a URL. The classpath: prefix names a
 * resource from the root, and file: names an absolute path or one under the user home. Any other
 * input is taken as a full URL, a second argument resolves against a parent, and blank input or a
 * null parent is refused.
 */
package com.renvarix.datasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.openl.conf.UserContext;

public class DataSourceFactoryTest {

    DataSourceFactory factory = new DataSourceFactory();

    @Test
    public void classpathNamesAResourceFromTheRoot() throws Exception {
        // Leading blanks are ignored and the slash after classpath: is optional; a missing
        // resource gives a null URL rather than an error.
        assertEquals(getClass().getResource("/Html.xls"), factory.fromString(" classpath:/Html.xls").getUrl());
        assertEquals(getClass().getResource("/Html.xls"), factory.fromString("classpath:Html.xls").getUrl());
        assertNull(factory.fromString("classpath:/Missing.xls").getUrl());
    }

    @Test
    public void fileNamesAnAbsolutePathOrOneUnderTheUserHome() throws Exception {
        File home = Files.createTempDirectory("home").toFile();
        new File(home, "rules.xls").createNewFile();
        assertEquals("file:/a/rules.xls", factory.fromString("file:/a/rules.xls").getUrl().toString());
        DataSourceFactory inHome = new DataSourceFactory(null, new UserContext(getClass().getClassLoader(), home.getPath()));
        // rules.xls exists under the home, so it resolves to that file; other.xls was never
        // created there and keeps its relative form.
        assertEquals(new File(home, "rules.xls").toURL(), inHome.fromString("file:rules.xls").getUrl());
        assertEquals("file:other.xls", inHome.fromString("file:other.xls").getUrl().toString());
    }

    @Test
    public void otherInputIsAFullUrl() throws Exception {
        IDataSource source = factory.fromString("http://localhost/rules/Main.xls");
        assertEquals("http://localhost/rules/Main.xls", source.getUrl().toString());
        assertEquals("URLDataSource:http://localhost/rules/Main.xls", source.getDescription());
    }

    @Test
    public void pathsResolveAgainstTheirParentKeepingSpaces() throws Exception {
        // The child replaces the parent's last path segment and spaces stay unescaped; ".." climbs
        // one folder, and an absolute child ignores the parent.
        assertEquals("file:/a b/c d.xls", factory.fromString("file:/a b/x.xls", "c d.xls").getUrl().toString());
        assertEquals("file:/c.xls", factory.fromString("file:/a b/x.xls", "../c.xls").getUrl().toString());
        assertEquals("file:/c.xls", factory.fromString("classpath:/Missing.xls", "file:/c.xls").getUrl().toString());
    }

    @Test
    public void contentIsRead() throws Exception {
        File file = File.createTempFile("rules", ".txt");
        Files.write(file.toPath(), "rules".getBytes());
        assertEquals("rules", factory.fromString("file:" + file.getPath()).getString());
    }

    @Test(expected = IllegalArgumentException.class)
    public void blankInputIsRefused() throws Exception {
        factory.fromString(" ");
    }

    @Test(expected = IllegalArgumentException.class)
    public void blankParentIsRefused() throws Exception {
        factory.fromString(null, "c.xls");
    }
}
