#!/bin/bash
# Compiles the staged Kotlin sources (reading the Java ones beside them) against the project's class
# path, which holds the AARs' classes, into their own folder, then adds them to target/classes for javac.
set -e
B="$1"; CP="$2"
[ -z "$(find "$B/java" -name '*.kt' | head -1)" ] && exit 0
rm -rf "$B/kotlin-classes"
java -cp "$CP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -nowarn -jvm-target 17 \
  -Xjvm-default=all -Xskip-metadata-version-check -Xnullability-annotations=@android.annotation:ignore -module-name qvkrfire -classpath "$CP" -d "$B/kotlin-classes" "$B/java"
cp -r "$B/kotlin-classes/." "$B/classes/"
