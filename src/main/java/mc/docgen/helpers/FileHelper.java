/*
 * Locates named documentation resources on the model path and computes relative paths for links.
 * getReaderForMPFile walks the model path entries in order, delegating directories to
 * readerFromDir and jar files to readerFromJar, and returns the first reader found. The path
 * helpers split a path into components, collapse "." and "..", and relativeFile builds the "../"
 * prefix that generateBaseHref turns into a base link.
 */
package mc.docgen.helpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;
import java.util.zip.ZipEntry;

import mc.IModelInfrastructureProvider;
import mc.helper.NameHelper;

public class FileHelper {

  public static Reader getReaderForMPFile (IModelInfrastructureProvider mip, String file) throws FileNotFoundException {
    return getReaderForMPFile(mip, file, null);
  }

  /**
   * Only plain files whose name ends in "jar" are searched as archives; other files are skipped.
   * If no entry yields a reader, or the model path is null, FileNotFoundException is thrown
   * instead of returning null.
   */
  public static Reader getReaderForMPFile (IModelInfrastructureProvider mip, String file, String extension) throws FileNotFoundException {
    File[] mp = mip.getParameters().getModelpath();

    if (mp != null) {
      for (File f : mp) {

        Reader ret = null;
        if (f.isDirectory()) {
          ret = readerFromDir(file, extension, f);
        } else if (f.isFile() && f.getName().endsWith("jar")) {
          ret = readerFromJar(file, extension, f);
        }
        if (ret != null) {
          return ret;
        }
      }
    }

    throw new FileNotFoundException("File " + file + " not found in MP");
  }

  public static Reader readerFromDir (String qualifiedName, File dir) {
    return readerFromDir(qualifiedName, null, dir);
  }

  /**
   * The wanted name is the last dot-separated segment plus the extension, e.g. "a.b.C" with "html"
   * gives "C.html". With no extension, each candidate loses its last extension before comparing,
   * so "C" matches "C.txt". Any exception yields null so the model path search moves on.
   */
  public static Reader readerFromDir (String qualifiedName, String extension, File mp_dir) {
    try {
      String dirpath = NameHelper.getPath(qualifiedName);
      String name = qualifiedName;
      if (name.contains(".")) {
        name = name.substring(name.lastIndexOf('.') + 1);
      }
      if (extension != null) {
        name = name + "." + extension;
      }

      File dir = new File(mp_dir, dirpath);

      if (dir.exists()) {
        for (File x : dir.listFiles()) {

          String filename = x.getName();

          if (extension == null) {
            if (filename.contains(".")) {
              filename = filename.substring(0, filename.lastIndexOf("."));
            }
          }

          // The first match in listFiles order wins.
          if (x.isFile() && name.equals(filename)) {
            return new FileReader(x);
          }
        }
      }
      return null;
    } catch (Exception e) {
      return null;
    }
  }

  public static Reader readerFromJar (String qualifiedName, File jarfile) {
    return readerFromJar(qualifiedName, null, jarfile);
  }

  /**
   * Entries are scanned with JarInputStream to find the name, then read through JarFile, which
   * gives a stream for a single entry. E.g. "a.b.C" with "md" matches entry "a/b/C.md"; with no
   * extension the entry's last extension is stripped before comparing.
   */
  public static Reader readerFromJar (String qualifiedName, String extension, File jarfile) {
    try {
      JarFile jf = new JarFile(jarfile);
      JarInputStream j = new JarInputStream(new FileInputStream(jarfile));
      ZipEntry nextEntry = j.getNextEntry();
      String qualifiednameaspath = qualifiedName.replaceAll("[.]", "/");

      if (extension != null) {
        qualifiednameaspath += "." + extension;
      }

      while (nextEntry != null) {
        if (!nextEntry.isDirectory()) {
          String filename = nextEntry.getName();

          if (extension == null) {
            if (filename.contains(".")) {
              filename = filename.substring(0, filename.lastIndexOf("."));
            }
          }

          if (filename.equals(qualifiednameaspath)) {
            InputStream inputStream = jf.getInputStream(nextEntry);
            j.close();
            return new InputStreamReader(inputStream);
          }
        }

        nextEntry = j.getNextEntry();
      }
      j.close();
      jf.close();
      return null;
    } catch (Exception e) {
      return null;
    }
  }
  
  /**
   * Returns one "../" per directory in ref's parent, e.g. "a/b/page.html" gives "../../"; a ref
   * with no parent directory gives "".
   */
  public static String generateBaseHref(String ref) {
    if (ref == null) {
      return "";
    }
    String r = FileHelper.relativeFile("", new File(ref).getParent());
    if (r.isEmpty()) {
      return "";
    } else {
      return r+"/";
    }
  }
  
  public static LinkedList<String> getPathComponents(String path) {
    String[] array;
    if (path == null) {
      array = new String[0];
    } else {
      // Splits on runs of slashes or backslashes; a leading separator yields an empty first
      // component that cleanup drops.
      array = path.split("[/\\\\]+");
    }
    ArrayList<String> a = new ArrayList<>(array.length);
    for (String s: array) {
      a.add(s);
    }
    return cleanupPathComponents(a);
  }
  
  public static LinkedList<String> cleanupPathComponents(Collection<String> l) {
    LinkedList<String> ret = new LinkedList<>();
    
    for (String s: l) {
      if (!s.isEmpty() && !s.equals(".")) {
        // ".." cancels the previous component but is kept when nothing remains to cancel; e.g. a,
        // .., .., b becomes .., b.
        if (s.equals("..")) {
          if (ret.isEmpty() || "..".equals(ret.getLast())) {
            ret.addLast("..");
          } else {
            ret.removeLast();
          }
        } else {
          ret.addLast(s);
        }
      }
    }
    
    return ret;
  }
  
  public static String pathComponentsToString(Collection<String> l, String sep) {
    StringBuilder sb = new StringBuilder();
    boolean first = true;
    for (String s: l) {
      if (!first) {
        sb.append(sep);
      }
      first = false;
      sb.append(s);
    }
    return sb.toString();
  }
  
  public static String pathComponentsToString(Collection<String> l) {
    return pathComponentsToString(l, File.separator);
  }
  
  /**
   * Strips the shared leading components, then climbs one level per remaining source component and
   * descends into the rest of dest; e.g. dest "x/y/z" from source "x/w" gives "../y/z". The result
   * is always joined with "/".
   */
  public static String relativeFile(String dest, String source) {
    LinkedList<String> ldest = getPathComponents(dest);
    LinkedList<String> lsrc  = getPathComponents(source);
    
    while (!ldest.isEmpty() && !lsrc.isEmpty() && ldest.getFirst().equals(lsrc.getFirst())) {
      ldest.removeFirst();
      lsrc.removeFirst();
    }
    
    // now go to root
    LinkedList<String> lret = new LinkedList<>();
    for (int i = 0; i < lsrc.size(); ++i) {
      lret.addLast("..");
    }
    lret.addAll(ldest);
    
    return pathComponentsToString(lret, "/");
  }
  
}
