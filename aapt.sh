#!/usr/bin/env bash
# Run by exec-maven-plugin (generate-sources). Needs Debian: apt-get install aapt android-framework-res unzip
# target/aar/*.aar (copied by maven-dependency-plugin) -> AAR classes + library R classes in target/classes,
# app + library resources compiled into target/resources.ap_ for Robolectric's binary resource mode.
set -euo pipefail
cd "$(dirname "$0")"
PKG=com.evvavia.app; T=$(realpath -m "${1:-target}"); W=$T/aar/x; GEN=$T/aar/r; MF=$T/aar/AndroidManifest.xml
rm -rf $W $GEN; mkdir -p $W $GEN $T/classes $T/test-classes/com/android/tools
res=(); pkgs=()
for aar in $T/aar/*.aar; do
  d=$W/$(basename $aar .aar)
  unzip -qo $aar -d $d
  for j in $d/classes.jar $d/libs/*.jar; do if [ -f $j ]; then unzip -qo $j -d $T/classes; fi; done  # incl. META-INF/*.kotlin_module
  if [ -s $d/R.txt ]; then pkgs+=($(grep -o -m1 ' package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)); fi
  if [ -d $d/res ]; then res+=(-S $d/res); fi
done
# aapt v1 (Android 10, framework API 29) rejects some things aapt2-built AARs contain:
rm -rf $W/*/res/*-v3[0-9]*                                  # qualifiers for API 30+ (unknown framework attrs)
sed -n 's|.*<macro name="\([^"]*\)">\([^<]*\)</macro>.*|s#@macro/\1\\([<"]\\)#\2\\1#g|p' $W/*/res/values/values.xml > $W/macros.sed
find $W -path '*/res/*' -name '*.xml' -print0 | xargs -0 sed -i -f $W/macros.sed \
  -e '/<macro /d' \
  -e 's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|' \
  -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' \
  -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' \
  -e 's|<dimen name="\([^"]*\)">\([^<]*%\)</dimen>|<item type="dimen" name="\1">\2</item>|g'
find $W -path '*/res/layout*' -name '*.xml' -print0 | xargs -0 sed -i 's|"@id/|"@+id/|g'   # forward id refs
cp src/main/AndroidManifest.xml $MF       # AGP-8 manifests have neither package nor uses-sdk; Robolectric and aapt need them
grep -q ' package="' $MF || sed -i "s|<manifest |<manifest package=\"$PKG\" |" $MF
grep -q '<uses-sdk' $MF || sed -i '0,/<application/s||<uses-sdk android:minSdkVersion="24" android:targetSdkVersion="34"/><application|' $MF
aapt package -f -m --auto-add-overlay -M $MF \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  -F $T/resources.ap_ -J $GEN --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
rm $GEN/${PKG//.//}/R.java        # the app's own R is committed in src/main/java, pinned by res/values/public.xml
javac -nowarn -d $T/classes $(find $GEN -name R.java)
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$MF
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
EOF
