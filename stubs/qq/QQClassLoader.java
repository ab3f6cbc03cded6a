/*
 * Stand-in for QQ build 1362 (com.tencent.mobileqq), a host program that can't be had here; see
 * README. QQ's class loader. It holds what the build can't: ProfileQQLevelView
 * takes the default package's auuy, which Java source in a package can't name, so it is written
 * as the default package's ProfileQQLevelView and defined here under its package's name.
 */

import net.bytebuddy.jar.asm.ClassReader;
import net.bytebuddy.jar.asm.ClassWriter;
import net.bytebuddy.jar.asm.commons.ClassRemapper;
import net.bytebuddy.jar.asm.commons.SimpleRemapper;

import java.io.IOException;
import java.io.InputStream;

public class QQClassLoader extends ClassLoader {
    private static final String LEVEL_VIEW = "com.tencent.mobileqq.widget.ProfileQQLevelView";

    public QQClassLoader(ClassLoader parent) {
        super(parent);
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        if (!name.equals(LEVEL_VIEW))
            throw new ClassNotFoundException(name);
        try (InputStream in = getParent().getResourceAsStream("ProfileQQLevelView.class")) {
            ClassWriter writer = new ClassWriter(0);
            new ClassReader(in.readAllBytes()).accept(new ClassRemapper(writer,
                    new SimpleRemapper("ProfileQQLevelView", LEVEL_VIEW.replace('.', '/'))), 0);
            byte[] b = writer.toByteArray();
            return defineClass(name, b, 0, b.length);
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }
}
