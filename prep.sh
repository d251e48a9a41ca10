#!/bin/sh
# Build step run by Maven (generate-sources): unpacks the AARs that copy-dependencies put in
# target/aar onto the class paths, rewrites their res for Debian's aapt, compiles them with the
# app's res into R classes and target/app.ap_, and points Robolectric at that resource package.
set -e
T=$PWD/target X=$PWD/target/aar-x
rm -rf $X $T/r
mkdir -p $X $T/r $T/classes $T/test-classes/com/android/tools
for f in $T/aar/*/*.aar; do
  d=$X/$(basename $f .aar)
  c=$T/classes
  case $f in */test/*) c=$T/test-classes;; esac
  unzip -qo $f -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $c; done
  [ -s $d/R.txt ] && sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml >> $X/packages
done
rm -rf $X/*/res/*-v3?
find $X/*/res -name '*.xml' | xargs perl -0 -i -pe '
  BEGIN { for (@ARGV) { open F, $_; local $/; $t = <F>; $m{$1} = $2 while $t =~ /<macro name="([^"]+)">([^<]*)<\/macro>/g } }
  s/\s*<macro [^>]*>[^<]*<\/macro>//g;
  s/\@macro\/([\w.]+)/$m{$1}/g;
  s/<id name=/<item type="id" name=/g;
  s/<dimen name="([^"]+)">([\d.]+%)<\/dimen>/<item type="dimen" name="$1" format="fraction">$2<\/item>/g;
  s/<attr format="[^"]*" name="android:/<attr name="android:/g;
  s/<attr name="android:lStar"\/>/<attr name="android_lStar" format="float"\/>/g;
  s/"\@id\//"\@+id\//g'
aapt package -f -m --auto-add-overlay --extra-packages $(paste -sd: $X/packages) \
  -M src/main/AndroidManifest.xml -S src/main/res $(ls -d $X/*/res | sed 's/^/-S /') \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/r -F $T/app.ap_
javac -nowarn -d $T/classes $(find $T/r -name R.java)
printf "android_resource_apk=$T/app.ap_\nandroid_merged_manifest=$PWD/src/main/AndroidManifest.xml\n" > $T/test-classes/com/android/tools/test_config.properties
