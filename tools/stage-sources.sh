#!/usr/bin/env bash
# Links the chosen part of a source tree into a staging folder that Maven compiles, so javac and
# kotlinc both see exactly the same growing subset of files.
# usage: stage-sources.sh <src-root> <list-file> <dest>
#   list-file: one path or glob (bash globstar, relative to src-root) a line; a leading '!' excludes;
#   '#' starts a comment. Lists in <list-file>.d/*.txt are read too; excludes apply last. No list file: everything is staged.
set -euo pipefail
SRC=$(cd "$1" && pwd); LIST=$2; DEST=$3
rm -rf "$DEST"; mkdir -p "$DEST"
shopt -s globstar nullglob
declare -A keep=()
norm() { local s=$1; while [[ $s == *//* ]]; do s=${s//\/\//\/}; done; printf '%s' "$s"; }
if [ -f "$LIST" ]; then
  lists=$(cat "$LIST" "${LIST%.txt}".d/*.txt | sed 's/#.*//'); lists=$(grep -v '^ *!' <<< "$lists"; grep '^ *!' <<< "$lists" || true)
  while IFS= read -r line || [ -n "$line" ]; do
    line=${line%%#*}; line=$(echo "$line" | xargs); [ -z "$line" ] && continue
    if [[ $line == !* ]]; then
      for f in "$SRC"/${line#!}; do [ -f "$f" ] && k=$(norm "$f") && unset 'keep[$k]'; done
      for d in "$SRC"/${line#!}; do [ -d "$d" ] && for f in "$d"/**/*.{java,kt}; do k=$(norm "$f"); unset 'keep[$k]'; done; done
    else
      for f in "$SRC"/$line; do
        if [ -d "$f" ]; then for g in "$f"/**/*.{java,kt}; do keep[$(norm "$g")]=1; done
        elif [ -f "$f" ]; then keep[$(norm "$f")]=1; fi
      done
    fi
  done <<< "$lists"
else
  for f in "$SRC"/**/*.{java,kt}; do keep[$f]=1; done
fi
for f in "${!keep[@]}"; do
  rel=${f#"$SRC"/}; mkdir -p "$DEST/$(dirname "$rel")"; ln -sf "$f" "$DEST/$rel"
done
echo "stage-sources: ${#keep[@]} files from $SRC"
