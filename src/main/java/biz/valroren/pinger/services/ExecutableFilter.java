/*
 * File chooser filter that shows all directories and any file whose name contains .EXE or .COM in
 * any letter case.
 */
package biz.valroren.pinger.services;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ExecutableFilter extends FileFilter
{
public boolean accept(File f)
  {
  if (f.isDirectory()) return true;
  String name = f.getName();
  if (name != null)
    {
    // The index must be above 0, so a name starting with the extension, like ".exe", is rejected
    // while "a.exe.txt" passes.
    if (name.toUpperCase().indexOf(".EXE") > 0
    || name.toUpperCase().indexOf(".COM") > 0)
      {
      return true;
      }
    else
      {
      return false;
      }
    }
  return false;
  }
public String getDescription(){return "Programy.. ";}
}
