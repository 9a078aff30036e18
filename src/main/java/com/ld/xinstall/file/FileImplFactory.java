package com.ld.xinstall.file;

import android.content.Context;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileImplFactory {

    /**
     * 以普通文件读写目标路径。
     */
    public static IFileImpl create(Context context, String packageName, File file) {
        return new JavaFileImpl(file);
    }

    static final class JavaFileImpl implements IFileImpl {
        private final File file;

        JavaFileImpl(File file) {
            this.file = file;
        }

        @Nullable
        @Override
        public InputStream openInputStream() throws IOException {
            return new FileInputStream(file);
        }

        @Nullable
        @Override
        public OutputStream openOutputStream() throws IOException {
            return new FileOutputStream(file);
        }

        @Override
        public long length() {
            return file.length();
        }

        @Nullable
        @Override
        public IFileImpl parent() {
            File parent = file.getParentFile();
            return parent == null ? null : new JavaFileImpl(parent);
        }

        @Override
        public boolean isInvalid() {
            return file.getPath().isEmpty();
        }

        @Override
        public boolean exists() {
            return file.exists();
        }

        @Override
        public boolean isFile() {
            return file.isFile();
        }

        @Override
        public boolean mkdirs() {
            return file.mkdirs() || file.isDirectory();
        }

        @Override
        public boolean delete() {
            return file.delete();
        }

        @Override
        public boolean createFile() throws IOException {
            return file.createNewFile() || file.isFile();
        }

        @Override
        public String getPath() {
            return file.getPath();
        }
    }
}
