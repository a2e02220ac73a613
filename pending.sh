#!/bin/bash
# Stages src/main/java into target/staged without the first-commit sources listed in pending.txt
# (those that don't compile yet); the build compiles from target/staged. Removed once the list is empty.
set -eu
rm -rf target/staged; mkdir -p target/staged
cp -r src/main/java/. target/staged/
sed '/^#/d;/^$/d' pending.txt | while read -r f; do
  rm -f "target/staged/$f"
  b=target/classes/${f%.*}; k=$(dirname "$b")/$(basename "$b" | sed 's/^./\U&/')Kt
  rm -f "$b.class" "$b"\$*.class "$k.class"   # no stale class of a pending file stays visible
done
